/*
 * Stand-in for Lottie's logger (obfuscated n3.c): c(message, error) is its warning, used by
 * androidx.activity.k_2 kind 3.
 */
package n3;

import android.util.Log;

public class c_2 {
    public static void c(String message, Throwable error) {
        // Repeats each warning; Lottie logs a message once.
        Log.w("LOTTIE", message, error);
    }
}
