/*
 * Stand-in for androidx.core's platform locale list wrapper (obfuscated s1.k) used by
 * androidx.activity.b_2 kind 2.
 */
package s1;

import android.os.LocaleList;

public class k_2 {
    public final LocaleList list;

    public k_2(LocaleList list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
