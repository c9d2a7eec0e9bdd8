package app.apps;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

import app.common.AppContextHolder;
import app.common.DateFormats;
import app.settings.AppPrefs;

/**
 * The apps that use the tunnel, from the choice the proxy screen stores: all apps, or the listed
 * ones.
 */
public final class AppFilter {
    /**
     * The chosen package names; empty when all apps are allowed.
     */
    public static ArrayList<String> getAllowedApps() {
        ArrayList<String> apps = new ArrayList<>();
        // Stored as comma-separated package names; blanks around names and empty entries are
        // dropped, e.g. "a, ,b" gives [a, b].
        String list = AppPrefs.getString("key_allow_app_list_128");
        // No stored list gives no names, the same result as allow-all.
        if (DateFormats.isAllAppsAllowed() || list == null) {
            return apps;
        }
        for (String packageName : list.split(",")) {
            if (!packageName.trim().isEmpty()) {
                apps.add(packageName.trim());
            }
        }
        return apps;
    }

    /**
     * The installed packages left out of the choice; empty when all apps are allowed.
     */
    public static ArrayList<String> getDisallowedApps() {
        ArrayList<String> apps = new ArrayList<>();
        if (DateFormats.isAllAppsAllowed()) {
            return apps;
        }
        ArrayList<String> allowed = getAllowedApps();
        for (ApplicationInfo info : AppContextHolder.getContext().getPackageManager().getInstalledApplications(0)) {
            // Compared by exact package name; the chosen names are already trimmed.
            if (!allowed.contains(info.packageName)) {
                apps.add(info.packageName);
            }
        }
        return apps;
    }
}
