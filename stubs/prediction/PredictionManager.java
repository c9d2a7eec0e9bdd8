/*
 * Stand-in for the Facebook SDK's on-device event prediction that app.task.BackgroundTask kind 1
 * runs: a running flag and the queued events and suggestions. There is no model runtime here.
 */
package prediction;

import android.app.Activity;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PredictionManager {
    public static final AtomicBoolean running = new AtomicBoolean(false);
    public static final ConcurrentLinkedQueue<String> pendingEvents = new ConcurrentLinkedQueue<>();
    public static final ConcurrentLinkedQueue<String> pendingSuggestions = new ConcurrentLinkedQueue<>();

    public static void setupModel(String identifier) {
    }

    public static void runPrediction(Activity activity) {
        pendingEvents.clear();
        pendingSuggestions.clear();
    }
}
