/*
 * Stand-in for the Facebook SDK's feature manager that app.task.StartupTask calls: initialize() at
 * startup (kind 0), isEnabled(feature) before a model request (kind 1). Features are off until
 * enabled.
 */
package settings;

import java.util.EnumSet;

public class FeatureManager {
    public static final FeatureManager instance = new FeatureManager();
    public static final EnumSet<Feature> enabled = EnumSet.noneOf(Feature.class);
    public static boolean initialized;

    public enum Feature {
        ModelRequest
    }

    public static synchronized void initialize() {
        initialized = true;
    }

    public static synchronized boolean isEnabled(Feature feature) {
        return enabled.contains(feature);
    }
}
