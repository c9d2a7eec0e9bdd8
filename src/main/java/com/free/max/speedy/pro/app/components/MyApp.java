package com.free.max.speedy.pro.app.components;

import c5.BaseApplication;
import e8.Logger;

/**
 * Application entry that adds only a verbose log after the base setup.
 */
public final class MyApp extends BaseApplication {
    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.verbose("my app on create...");
    }
}
