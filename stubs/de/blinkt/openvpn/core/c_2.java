/*
 * Stand-in for the OpenVPN status service's binder interface (ics-openvpn's IServiceStatus): the
 * VPN manager hands it the profile's password before the engine starts.
 */
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface c_2 {
    /**
     * Keeps a password of the given type (3: the user name and password login) for a profile.
     */
    void D(int type, String uuid, String password) throws RemoteException;

    abstract class a_2 extends Binder implements c_2 {
        /**
         * The interface behind a binder of this process, or null.
         */
        public static c_2 f(IBinder binder) {
            // Unlike AIDL, a remote binder gives null.
            return binder instanceof c_2 ? (c_2) binder : null;
        }
    }
}
