/*
 * Stand-in for the Facebook SDK's login manager (no Facebook login here; ui.BaseLoginManager was
 * another name, now android.app.Dialog). w4.DeviceLoginManager extends it and
 * w4.ActivityResultForwarder hands it activity results.
 */
package w4;

import android.content.Intent;

public class BaseLoginManager {
    public static void handleActivityResult(BaseLoginManager manager, int resultCode, Intent data) {
    }
}
