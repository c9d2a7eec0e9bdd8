/*
 * Stand-in for the Facebook SDK's view-indexing job (obfuscated k4.e) that androidx.activity.b_2
 * kind 8 runs: a weak reference a to the activity whose views are scanned.
 */
package k4;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class e_2 {
    public final WeakReference<Activity> a;

    public e_2(Activity activity) {
        this.a = new WeakReference<>(activity);
    }
}
