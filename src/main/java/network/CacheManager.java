/*
 * Each method casts holder to the one type it needs, so it works only on an instance built by the
 * matching constructor: a String tag for the log methods, a ContextHolder for the cache directory,
 * a File for the cached settings, or a map of maps for getFloatValue. For the network cache,
 * cacheFileName builds a file name, ensureCacheDir prepares the folder and writeToCache streams
 * the input into a temp-named file there. The log methods map java.util.logging levels to Android
 * priorities.
 */
package network;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.logging.Level;

import com.airbnb.lottie.network.FileExtension;

import holders.ContextHolder;

import log.LogSink;

import org.json.JSONObject;

import settings.SettingsLocation;

import streams.StreamUtils;

/**
 * Multi-purpose holder: depending on what {@code holder} contains it serves as a
 * log sink (tag), the Lottie network cache (context holder), the cached Crashlytics
 * settings file, or a map of float values keyed by object and name.
 */
public final class CacheManager implements LogSink {

    public static String cacheFileName(String identifier, FileExtension animationType, boolean isTemp) {
        String extension = animationType.extension;

        if (isTemp) {
            extension = ".temp" + extension;
        }

        String name = identifier.replaceAll("\\W+", "");
        final int MAX_FILENAME_LEN = 242;
        // With the temp extension ".temp.json" (10 characters) the name may keep 232, and
        // "lottie_cache_" (13) brings the full name to at most 255.
        int lengthToTake = MAX_FILENAME_LEN - extension.length();
        if (name.length() > lengthToTake) {
            // If the name is too long, use an MD5 hash of it instead.
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // The 16-byte digest turns into 32 hex characters, far below the limit; getBytes
                // uses the platform default charset.
                byte[] digest = md.digest(name.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte aDigest : digest) {
                    sb.append(String.format("%02x", aDigest));
                }
                name = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // Reached only if MD5 is unavailable; the name is cut to exactly the allowed
                // length instead.
                name = name.substring(0, lengthToTake);
            }
        }
        return "lottie_cache_" + name + extension;
    }

    public final Object holder;

    @Override
    public final void a(Level lvl, String s) {
        // OFF suppresses the message entirely; without this check it would map to ERROR, since its
        // value is Integer.MAX_VALUE.
        if (lvl == Level.OFF) {
            return;
        }
        Log.println(toAndroidLevel(lvl), (String) holder, s);
    }

    @Override
    public final void b(Level lvl, String s, Throwable e) {
        if (lvl == Level.OFF) {
            return;
        }
        // The stack trace goes on the lines after the message, in the same log entry.
        Log.println(toAndroidLevel(lvl),
                (String) holder, s + "\n" + Log.getStackTraceString(e));
    }

    /**
     * Thresholds follow the standard level values: FINER (400) gives VERBOSE, FINE (500) and
     * CONFIG (700) give DEBUG, INFO (800) gives INFO, WARNING (900) gives WARN, and SEVERE (1000)
     * or above gives ERROR.
     */
    public static int toAndroidLevel(Level lvl) {
        final int v = lvl.intValue();
        if (v < 800) { // below INFO
            return v < 500 ? Log.VERBOSE : Log.DEBUG;
        } else if (v < 900) { // [INFO, WARNING)
            return Log.INFO;
        } else if (v < 1000) { // [WARNING, SEVERE)
            return Log.WARN;
        } else {
            return Log.ERROR;
        }
    }

    public final File ensureCacheDir() {
        // write file to cacheFolder. Create if not exist
        Context context = (Context) ((ContextHolder) holder).context;
        File cacheFolder = new File(context.getCacheDir(), "lottie_network_cache");
        // A plain file at the folder's path would keep mkdirs from creating the directory, so it
        // is removed first.
        if (cacheFolder.isFile()) {
            // delete the file if one such exists
            cacheFolder.delete();
        }
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }

        return cacheFolder;
    }

    /**
     * Writes under the temp name (isTemp true) and returns that file; FileOutputStream truncates
     * any earlier file with the same name.
     */
    public final File writeToCache(String identifier, InputStream inputStream, FileExtension animationType) throws IOException {
        String filename = cacheFileName(identifier, animationType, true);
        File cacheFolder = ensureCacheDir();
        File file = new File(cacheFolder, filename);

        // The nested finally blocks close the output even if copying fails, and the input even if
        // the output cannot be opened.
        try {
            OutputStream fileStream = new FileOutputStream(file);
            try {
                byte buffer[] = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    fileStream.write(buffer, 0, read);
                }
                fileStream.flush();
            } finally {
                fileStream.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    public CacheManager() {
        throw null;
    }

    /**
     * Either branch sets holder to an empty HashMap, the shape getFloatValue expects: outer keys
     * map to inner maps of name to float array.
     */
    public CacheManager(int i) {
        if (i != 2) {
            this.holder = new HashMap<>();
            return;
        }
        this.holder = new HashMap<>();
    }

    /**
     * Returns NaN when the outer key is missing, the inner map is null, the name is absent, or the
     * array is null or empty; otherwise the array's first element.
     */
    public final float getFloatValue(Object className, String key) {
        HashMap variants = (HashMap) this.holder;
        if (!variants.containsKey(className)) {
            return Float.NaN;
        }
        HashMap values = (HashMap) variants.get(className);
        if (values != null && values.containsKey(key)) {
            float[] floats = (float[]) values.get(key);
            if (floats == null) {
                return Float.NaN;
            }
            if (floats.length > 0) {
                return floats[0];
            }
        }
        return Float.NaN;
    }

    public CacheManager(Object map) {
        this.holder = map;
    }

    public CacheManager(SettingsLocation location) {
        // The settings file sits directly in the given directory under a fixed name.
        this.holder = new File(location.directory, "com.crashlytics.settings.json");
    }

    /**
     * Returns null both when the file is missing and when reading or JSON parsing throws; the
     * stream is closed in every case.
     */
    public final JSONObject readCachedSettings() {
        InputStream fileInputStream = null;
        try {
            JSONObject jsonObject = null;
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
            }

            File settingsFile = (File) this.holder;
            if (settingsFile.exists()) {
                fileInputStream = new FileInputStream(settingsFile);
                jsonObject = new JSONObject(StreamUtils.readAll(fileInputStream));
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            }
            return jsonObject;
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.");
        }
    }
}
