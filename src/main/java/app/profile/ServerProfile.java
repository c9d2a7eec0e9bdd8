package app.profile;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

import app.openvpn.ConnectionProfile;

/**
 * One OpenVPN profile: the remotes to try, the login, and which apps use the tunnel. ConfigParser
 * builds it from the bundled template; the server bundle fills the rest.
 */
public final class ServerProfile {
    /**
     * Each object gets a new random value, and ProfileManager keys profiles by it.
     */
    public final String uuid = UUID.randomUUID().toString();
    public String name;
    public String userName;
    public String password;
    public String altPassword;
    /**
     * Set when the config has auth-user-pass: the engine needs a user name and password.
     */
    public boolean authUserPass;
    public ConnectionProfile[] connectionProfiles = new ConnectionProfile[0];
    public String protocolVersion;
    public String appVersion;
    /**
     * Package names: the only apps tunnelled, or the apps left out when
     * allowedAppsAreDisallowed is set.
     */
    public final HashSet<String> allowedApps = new HashSet<>();
    public boolean allowedAppsAreDisallowed;
    public boolean temporaryProfile;

    public String getUuid() {
        return uuid;
    }

    /**
     * Readies the profile for the engine: drops apps that are not installed, and throws when there
     * is no usable remote or the login the config asks for is missing.
     */
    public void prepare(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Removing through the iterator rather than the set avoids a
        // ConcurrentModificationException while looping.
        for (Iterator<String> it = allowedApps.iterator(); it.hasNext(); ) {
            try {
                packageManager.getApplicationInfo(it.next(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                it.remove();
            }
        }
        boolean usable = false;
        for (ConnectionProfile connection : connectionProfiles) {
            // One remote with both a host and a port is enough, and null entries are skipped. An
            // empty array leaves usable false and throws.
            usable |= connection != null && !TextUtils.isEmpty(connection.host) && !TextUtils.isEmpty(connection.port);
        }
        if (!usable) {
            throw new IllegalStateException("profile " + name + " has no remote");
        }
        // The login is checked only when the config asks for one. altPassword is not looked at.
        if (authUserPass && (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password))) {
            throw new IllegalStateException("profile " + name + " needs a user name and password");
        }
    }
}
