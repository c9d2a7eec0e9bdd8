/*
 * Stand-in for the OpenVPN engine service's binder interface (ics-openvpn's
 * IOpenVPNServiceInternal): the VPN manager binds OpenVPNService and stops the tunnel through it.
 */
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface b_2 {
    /**
     * Stops the running tunnel, if any.
     */
    void j(boolean replaceConnection) throws RemoteException;

    abstract class a_2 extends Binder implements b_2 {
        /**
         * The interface behind a binder of this process, or null.
         */
        public static b_2 f(IBinder binder) {
            // Unlike AIDL, a remote binder gives null.
            return binder instanceof b_2 ? (b_2) binder : null;
        }
    }
}
