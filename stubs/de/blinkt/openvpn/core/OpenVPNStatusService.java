/*
 * Stand-in for the OpenVPN engine's status service (ics-openvpn's OpenVPNStatusService): binding
 * it gives the c_2 binder. A password handed to it is kept by profile uuid for the engine
 * stand-in, OpenVPNService, which uses it when the profile carries none.
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ConcurrentHashMap;

public class OpenVPNStatusService extends Service {
    public static final ConcurrentHashMap<String, String> passwords = new ConcurrentHashMap<>();

    public final IBinder binder = new c_2.a_2() {
        @Override
        public void D(int type, String uuid, String password) {
            if (uuid != null && password != null) {
                passwords.put(uuid, password);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
