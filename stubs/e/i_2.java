/*
 * Stand-in for AppCompat's delegate internals (obfuscated e.i, AppCompatDelegate 1.6) that the
 * locale migration in androidx.activity.b_2 kind 2 reads: the live delegates, the requested
 * application locales and the "checked" flag. AppCompat 1.2.0 has none of these; nothing in the
 * app runs that branch.
 */
package e;

import android.app.LocaleManager;
import android.content.Context;
import android.os.LocaleList;

import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;

public class i_2 {
    /** The delegates alive in this process. */
    public static final ArraySet<WeakReference<i_2>> g = new ArraySet<>();
    /** The application locales requested before API 33. */
    public static s1.h_2 c;
    /** Set once the stored locales have been checked against the framework. */
    public static boolean f_4;

    public Context context;

    /** The delegate's context, or null once it has none. */
    public Context f() {
        return context;
    }

    public static class a_2 {
        public static LocaleList a(String tags) {
            return LocaleList.forLanguageTags(tags);
        }
    }

    public static class b_2 {
        public static LocaleList a(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }

        public static void b(Object localeManager, LocaleList locales) {
            ((LocaleManager) localeManager).setApplicationLocales(locales);
        }
    }
}
