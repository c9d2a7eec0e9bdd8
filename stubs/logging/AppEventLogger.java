/*
 * Stand-in for the Facebook SDK's app-events sender (no Facebook service here):
 * app.service.BackgroundTask kind 4 sends an event with send(type, applicationId, events). It keeps
 * what was sent, per application id.
 */
package logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.AppEvent;

public class AppEventLogger {
    public static final HashMap<String, List<AppEvent>> sent = new HashMap<>();

    public enum EventType {
        CUSTOM_APP_EVENTS
    }

    public static synchronized void send(EventType type, String applicationId, List<AppEvent> events) {
        List<AppEvent> list = sent.get(applicationId);
        if (list == null) {
            list = new ArrayList<>();
            sent.put(applicationId, list);
        }
        list.addAll(events);
    }
}
