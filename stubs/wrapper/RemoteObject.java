/*
 * Stand-in for Google Play services' remote object interface that app.remote's loaders get back,
 * with Stub.asInterface(binder) as they call it. There are no Play services here.
 */
package wrapper;

import android.os.IBinder;
import android.os.IInterface;

public interface RemoteObject extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    final class Stub {
        /** The binder's local object when it is one, else a proxy that hands the binder back. */
        public static RemoteObject asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteObject) return (RemoteObject) local;
            return () -> binder;
        }
    }
}
