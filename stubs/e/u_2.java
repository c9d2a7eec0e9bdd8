/*
 * Stand-in for AppCompat's stored-locales reader (obfuscated e.u): the language tags the app saved
 * before API 33, read by androidx.activity.b_2 kind 2 (never run by the app).
 */
package e;

import android.content.Context;

public class u_2 {
    public static String b(Context context) {
        return context.getSharedPreferences("androidx.appcompat.app.AppLocalesStorage", Context.MODE_PRIVATE).getString("locales", "");
    }
}
