/*
 * Stand-in for the Custom Tabs service interface (obfuscated b.b, ICustomTabsService) as
 * w4.SessionServiceConnection calls it: Q() warms up, p(callback) opens a session, I(callback, url)
 * announces a likely url.
 */
package b;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

public interface b_2 extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

    boolean Q() throws RemoteException;

    boolean p(a_2 callback) throws RemoteException;

    boolean I(a_2 callback, Uri url) throws RemoteException;
}
