package app.settings;

import com.tencent.mmkv.MMKV;

import app.config.ConfigStore;

/**
 * Static access to the app's stored values. Note the argument order of putInt and putLong: the
 * value comes first and the key second.
 */
public final class AppPrefs {
    public static ConfigStore preferences;

    /**
     * Opened on first use, after MMKV.initialize has run in the application's onCreate.
     */
    public static synchronized MMKV store() {
        if (preferences == null) preferences = new ConfigStore(MMKV.defaultMMKV());
        return preferences.mmkv;
    }

    public static String getString(String key) {
        // Null when the key is absent.
        return store().decodeString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return store().decodeString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        // False when the key is absent.
        return store().decodeBool(key, false);
    }

    public static int getInt(String key, int defaultValue) {
        return store().decodeInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return store().decodeLong(key, defaultValue);
    }

    public static void putString(String key, String value) {
        store().encode(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        store().encode(key, value);
    }

    /**
     * The value comes before the key. Passing the key first does not compile, because the types
     * differ.
     */
    public static void putInt(int value, String key) {
        store().encode(key, value);
    }

    public static void putLong(long value, String key) {
        store().encode(key, value);
    }

    public static void remove(String key) {
        store().removeValueForKey(key);
    }
}
