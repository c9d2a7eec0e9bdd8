package app.openvpn;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import app.profile.ServerProfile;

/**
 * Keeps the OpenVPN profiles by uuid, so the engine can load the one it is started with.
 */
public final class ProfileManager {
    public static ProfileManager instance;
    /**
     * The profile of the current connect, built for it and never written to storage.
     */
    public static ServerProfile tmpProfile;
    public final ConcurrentHashMap<String, ServerProfile> profiles = new ConcurrentHashMap<>();

    /**
     * Created on the first call. The context is not used, so any context will do.
     */
    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public static void saveProfile(Context context, ServerProfile profile) {
        // A later save with the same uuid replaces the earlier profile.
        getInstance(context).profiles.put(profile.getUuid(), profile);
    }

    /**
     * Forgets a profile whose tunnel is being stopped, so nothing can start it again.
     */
    public final void stopProfile(Context context, ServerProfile profile) {
        profiles.remove(profile.getUuid());
        // This compares by identity, so tmpProfile is cleared only when it is this very object,
        // not another with the same uuid.
        if (tmpProfile == profile) {
            tmpProfile = null;
        }
    }
}
