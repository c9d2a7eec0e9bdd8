/*
 * Application class that runs AppCounters' startup and then logs a verbose message.
 */
package com.free.max.speedy.pro.app.components;

import app.common.AppCounters;
import app.log.Logger;

public final class MyApp extends AppCounters {
    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.v("my app on create...");
    }
}
