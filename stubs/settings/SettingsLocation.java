/*
 * Stand-in for Crashlytics' settings location: the folder whose settings file network.CacheManager
 * reads.
 */
package settings;

import java.io.File;

public class SettingsLocation {
    public final File directory;

    public SettingsLocation(File directory) {
        this.directory = directory;
    }
}
