/*
 * Stand-in for the OpenVPN engine (ics-openvpn's OpenVPNService and the native openvpn process it
 * runs), which can't run here. Started with a saved profile's uuid, it reports the engine's states
 * through j_2: connected when one of the profile's remotes (host and port) answers a TCP connect,
 * else NOPROCESS with the reason, after a pause per failed remote as the real engine's connect-retry
 * makes. Its b_2 binder stops the tunnel (NOPROCESS again).
 */
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;
import android.widget.Toast;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.openvpn.ConnectionProfile;
import app.openvpn.ProfileManager;
import app.profile.ServerProfile;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int CONNECT_RETRY_MS = 1000;

    public final IBinder binder = new b_2.a_2() {
        @Override
        public void j(boolean replaceConnection) {
            stopEngine();
        }
    };
    public Thread engine;
    public Socket socket;
    /** The running profile's name (b), shown in the engine's status toasts. */
    public final RunningProfile f = new RunningProfile();
    /** The last status toast, cancelled before the next one shows. */
    public Toast u;

    public static final class RunningProfile {
        public String b = "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uuid = intent == null ? null : intent.getStringExtra(EXTRA_PROFILE_UUID);
        ServerProfile profile = uuid == null ? null : ProfileManager.getInstance(this).profiles.get(uuid);
        if (profile != null) {
            startEngine(profile);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopEngine();
        super.onDestroy();
    }

    public synchronized void startEngine(final ServerProfile profile) {
        stopEngine();
        f.b = profile.name;
        engine = new Thread(() -> run(profile), "openvpn-stand-in");
        engine.start();
    }

    /**
     * Stops the running tunnel; an idle engine reports nothing.
     */
    public synchronized void stopEngine() {
        if (engine == null) {
            return;
        }
        engine.interrupt();
        engine = null;
        closeSocket();
        j_2.updateState("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    public void run(ServerProfile profile) {
        if (!report("VPN_GENERATE_CONFIG", "", ConnectionStatus.LEVEL_START)) {
            return;
        }
        j_2.setConnectedVpn(profile.getUuid());
        String password = TextUtils.isEmpty(profile.password)
                ? OpenVPNStatusService.passwords.get(profile.getUuid()) : profile.password;
        if (profile.authUserPass && (TextUtils.isEmpty(profile.userName) || TextUtils.isEmpty(password))) {
            report("AUTH_FAILED", "no user name or password", ConnectionStatus.LEVEL_AUTH_FAILED);
            finish("AUTH_FAILED");
            return;
        }
        String error = "no remote";
        for (ConnectionProfile connection : profile.connectionProfiles) {
            if (connection == null) {
                continue;
            }
            String remote = connection.host + ":" + connection.port + (connection.udp ? "/udp" : "/tcp");
            if (!report("TCP_CONNECT", remote, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET)) {
                return;
            }
            Socket candidate = new Socket();
            synchronized (this) {
                if (engine != Thread.currentThread()) {
                    return;
                }
                socket = candidate;
            }
            try {
                // Even a /udp remote is probed with a TCP connect, so a server that answers only
                // on UDP fails here where OpenVPN would connect.
                candidate.connect(new InetSocketAddress(connection.host, Integer.parseInt(connection.port)),
                        CONNECT_TIMEOUT_MS);
                // The probe socket closes at once and no interface is established, so CONNECTED
                // here carries no traffic.
                closeSocket();
                report("CONNECTED", "SUCCESS," + remote, ConnectionStatus.LEVEL_CONNECTED);
                return;
            } catch (IOException | RuntimeException e) {
                closeSocket();
                error = remote + " " + e.getMessage();
            }
            try {
                Thread.sleep(CONNECT_RETRY_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
        finish(error);
    }

    /**
     * Tells the hub a state while this thread is still the engine.
     */
    public synchronized boolean report(String state, String message, ConnectionStatus level) {
        if (engine != Thread.currentThread()) {
            return false;
        }
        j_2.updateState(state, message, level);
        return true;
    }

    /**
     * The engine thread ends on its own: the process is gone.
     */
    public synchronized void finish(String reason) {
        if (engine != Thread.currentThread()) {
            return;
        }
        engine = null;
        j_2.updateState("NOPROCESS", reason, ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    public synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }
}
