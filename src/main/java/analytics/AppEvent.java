package analytics;

import android.os.Bundle;

/**
 * One app event as it is sent: its name and parameters.
 */
public final class AppEvent {
    public final String name;
    public final Bundle parameters;

    public AppEvent(String name, Bundle parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        return "AppEvent{name=" + name + ", parameters=" + parameters + '}';
    }
}
