/*
 * Caches one SharedPreferences wrapper for the private file "my_app_settings", created lazily on
 * the first getInstance call from the context held by AppContextHolder.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

import app.common.AppContextHolder;

@SuppressLint("ApplySharedPref")
public final class SharedPreferencesHolder {

    public static final ConcurrentHashMap<String, SharedPreferencesHolder> instances = new ConcurrentHashMap<>();

    public static SharedPreferencesHolder getInstance() {
        SharedPreferencesHolder instance = instances.get("my_app_settings");
        // The second lookup inside the lock stops two threads that both missed the map from
        // creating separate holders.
        if (instance == null) {
            synchronized (SharedPreferencesHolder.class) {
                instance = instances.get("my_app_settings");
                if (instance == null) {
                    instance = new SharedPreferencesHolder("my_app_settings");
                    instances.put("my_app_settings", instance);
                }
            }
        }
        return instance;
    }

    public final SharedPreferences prefs;

    /**
     * The constructor is public, so other file names can be opened, but those holders are not
     * stored in instances.
     */
    public SharedPreferencesHolder(String name) {
        prefs = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
