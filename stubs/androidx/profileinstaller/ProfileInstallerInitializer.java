/*
 * Stand-in for androidx.profileinstaller's initializer (not in this build): app.service.BackgroundTask
 * kind 1 gets from b_2.a(looper) the async handler it posts the profile write on.
 */
package androidx.profileinstaller;

import android.os.Handler;
import android.os.Looper;

public class ProfileInstallerInitializer {
    public static class b_2 {
        public static Handler a(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
