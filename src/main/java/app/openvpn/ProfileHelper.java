/*
 * Starts OpenVPNService with an intent whose only extra is the profile's uuid; the profile object
 * itself is not passed along.
 */
package app.openvpn;

import android.content.Context;
import android.content.Intent;

import app.profile.ServerProfile;
import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Launches the OpenVPN engine with a saved profile.
 */
public final class ProfileHelper {
    public static void startOpenVpn(Context context, ServerProfile profile) {
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.putExtra(OpenVPNService.EXTRA_PROFILE_UUID, profile.getUuid());
        context.startService(intent);
    }
}
