/*
 * Stand-in for the Facebook SDK's logger (obfuscated m4.k0): a_2.a(behaviour, tag, message), used by
 * the cache trim in androidx.activity.k_2 kind 6.
 */
package m4;

import android.util.Log;

import x3.f0_2;

public class k0_2 {
    public static class a_2 {
        public static void a(f0_2 behavior, String tag, String message) {
            // Logs always; the SDK logs only enabled behaviours.
            Log.d("FacebookSDK." + tag, behavior + ": " + message);
        }
    }
}
