package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.AppContextHolder;

/**
 * The app's event log: each event goes to Firebase Analytics under its name, with optional
 * parameters.
 */
public final class Analytics {

    public static void logEvent(String name) {
        logEvent(null, name);
    }

    /**
     * params may be null; logEvent(String) passes null for an event without parameters.
     */
    public static void logEvent(Bundle params, String name) {
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(name, params);
    }
}
