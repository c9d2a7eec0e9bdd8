/*
 * Stand-in for the Facebook SDK's view indexer (obfuscated k4.g): androidx.activity.b_2 kind 8 hands
 * it each text view of a screen.
 */
package k4;

import android.view.View;

public class g_2 {
    public static class a_2 {
        public static void a(View view, View root, String screenName) {
        }
    }
}
