/*
 * Stand-in for the Facebook SDK's per-key event state (SessionEventsState) that
 * app.vpn2.ConnectionHelper kind 2 creates and counts: the events waiting to be sent.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;

import analytics.AppEvent;
import app.policy.PolicyRegistry;

public final class AppSessionState {
    public final List<AppEvent> events = new ArrayList<>();

    public AppSessionState(PolicyRegistry registry, String deviceId) {
    }

    public synchronized int eventCount() {
        return events.size();
    }
}
