/*
 * Stand-in for the Facebook SDK's app-settings manager that app.task.BackgroundTask kind 1 asks for
 * the settings. There is no Facebook server here: it answers what was stored, null when nothing was.
 */
package settings;

import android.content.Context;

public class LoginCallbacks {
    public static final LoginCallbacks instance = new LoginCallbacks();
    public static LoginResult stored;

    public static LoginResult getLoginResult(Context context, boolean forceFetch) {
        return stored;
    }
}
