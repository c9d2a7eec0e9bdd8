/*
 * Stand-in for androidx.core's LocaleListCompat (obfuscated s1.h) as androidx.activity.b_2 kind 2
 * uses it: a wrapper a and the empty list b.
 */
package s1;

import android.os.LocaleList;

public class h_2 {
    public static final h_2 b = new h_2(new k_2(LocaleList.getEmptyLocaleList()));

    public final k_2 a;

    public h_2(k_2 a) {
        this.a = a;
    }
}
