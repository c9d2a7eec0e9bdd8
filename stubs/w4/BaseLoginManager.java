/*
 * Stand-in for the Facebook SDK's login manager (no Facebook login here; ui.BaseLoginManager was
 * another name, now android.app.Dialog). w4.DeviceLoginManager extends it and
 * w4.ActivityResultForwarder hands it activity results; it keeps the last one.
 */
package w4;

import android.content.Intent;

public class BaseLoginManager {
    public int lastResultCode;
    public Intent lastData;

    public static boolean handleActivityResult(BaseLoginManager manager, int resultCode, Intent data) {
        manager.lastResultCode = resultCode;
        manager.lastData = data;
        return true;
    }
}
