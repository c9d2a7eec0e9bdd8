/*
 * Stand-in for androidx.browser's CustomTabsCallback (obfuscated o.b), registered by
 * w4.SessionServiceConnection when it opens a session.
 */
package o;

import android.os.Binder;
import android.os.IBinder;

/**
 * This callback is its own binder; androidx.browser's is not.
 */
public class b_2 extends Binder implements b.a_2 {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
