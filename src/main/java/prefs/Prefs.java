/*
 * Opens the "rate_prefs" preferences file lazily: the first get() calls initialize(), which stores
 * the file and then sets initialized, so later calls return the stored instance. AppContextHolder
 * must already hold a context by then.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

import app.common.AppContextHolder;

/**
 * The rating prompt's own preferences file, opened on first use.
 */
public final class Prefs {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static SharedPreferences sharedPreferences;

    public static synchronized void initialize() {
        sharedPreferences = AppContextHolder.getContext().getSharedPreferences("rate_prefs", Context.MODE_PRIVATE);
        initialized.set(true);
    }

    public static SharedPreferences get() {
        if (!initialized.get()) {
            initialize();
        }
        return sharedPreferences;
    }
}
