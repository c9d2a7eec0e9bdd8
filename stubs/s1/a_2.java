/*
 * Stand-in for androidx.core's version check (obfuscated s1.a, BuildCompat.isAtLeastT) used by
 * androidx.activity.b_2 kind 2.
 */
package s1;

import android.os.Build;

public class a_2 {
    public static boolean a() {
        // Tiramisu previews on level 32 give false here, unlike BuildCompat.
        return Build.VERSION.SDK_INT >= 33;
    }
}
