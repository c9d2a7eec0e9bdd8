/*
 * Stand-in for Google's measurement client behind FirebaseAnalytics (field a): it runs the tasks
 * handed to b(...) at once and keeps the events and the user id in memory.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementClient {
    public final List<Event> events = new ArrayList<>();
    public String userId;

    /** Runs a measurement task, such as o1_2 setting the user id. */
    public void b(Runnable task) {
        // Runs at once on the caller's thread; the SDK's client queues its tasks.
        task.run();
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Event(name, params == null ? null : new Bundle(params)));
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        public Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
