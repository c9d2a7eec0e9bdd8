/*
 * Stand-in for androidx.browser's CustomTabsServiceConnection (obfuscated o.e): on connection it
 * wraps the service in a client a and calls a(name, client). w4.SessionServiceConnection extends it.
 */
package o;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class e_2 implements ServiceConnection {

    public abstract void a(ComponentName name, a client);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        IInterface local = service == null ? null : service.queryLocalInterface(b.b_2.DESCRIPTOR);
        // Remote binders are dropped; androidx.browser proxies them.
        if (local instanceof b.b_2) {
            a(name, new a((b.b_2) local, name));
        }
    }

    public static class a extends c_2 {
        public a(b.b_2 service, ComponentName component) {
            super(service, component);
        }
    }
}
