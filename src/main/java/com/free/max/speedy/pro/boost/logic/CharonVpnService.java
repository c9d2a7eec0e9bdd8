package com.free.max.speedy.pro.boost.logic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.activity.k_2;
import androidx.core.app.NotificationCompat;

import com.free.max.speedy.pro.R;
import com.free.max.speedy.pro.boost.utils.ConfigWriter;
import com.free.max.speedy.pro.boost.utils.IpRange;
import com.free.max.speedy.pro.boost.utils.IpRangeSet;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Locale;

import app.notification.NotificationConfig;
import charon.CharonDaemon;

/**
 * The IKEv2 VpnService. Started with a server bundle (host, user, key and name, under the keys
 * ServerRepository.buildServerBundle writes) it writes the IKE daemon's settings with
 * ConfigWriter, runs the daemon and reports each step to VpnStateService; once connected it opens
 * the tunnel, routing every address but loopback and the server's own (IpRangeSet). The
 * DISCONNECT action and a revoke end the connection.
 */
public class CharonVpnService extends VpnService implements CharonDaemon.Callback {
    /**
     * This action string must match the intent sent to end the connection.
     */
    public static final String DISCONNECT_ACTION = "com.fast.speed.strongswan.CharonVpnService.DISCONNECT";
    public static final int NOTIFICATION_ID = 298;
    /**
     * Main-thread handler. onRevoke posts here instead of disconnecting directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CharonDaemon daemon = new CharonDaemon();
    public VpnStateService stateService;
    /**
     * The bundle of the connection, null while there is none.
     */
    public Bundle server;
    public ParcelFileDescriptor tunnel;
    public final ServiceConnection stateConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            stateService = ((VpnStateService.LocalBinder) binder).getService();
            // connect needs both the bound state service and a bundle. Whichever arrives second
            // starts it.
            if (server != null) {
                connect();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stateService = null;
        }
    };

    /**
     * The system took the VPN away, e.g. for another app's VPN: the connection ends.
     */
    public static void handleRevoke(CharonVpnService service) {
        service.disconnect();
        service.stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Binding is asynchronous, so stateService can still be null when the first start command
        // arrives.
        bindService(new Intent(this, VpnStateService.class), stateConnection, BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && DISCONNECT_ACTION.equals(intent.getAction())) {
            disconnect();
            stopSelf();
        } else if (intent != null && intent.getExtras() != null) {
            // The manager starts this service in the foreground (API 26 and later).
            startForeground(NOTIFICATION_ID, buildNotification(intent.getExtras().getString("l1ll1l1l")));
            // This must come before the assignment. disconnect ends the old connection only while
            // server still holds the old bundle.
            disconnect();
            server = intent.getExtras();
            if (stateService != null) {
                connect();
            }
        }
        // Not restarted after the process is killed, so a lost connection is not brought back by
        // the system.
        return START_NOT_STICKY;
    }

    @Override
    public void onRevoke() {
        handler.post(new k_2(9, this));
    }

    @Override
    public void onDestroy() {
        // Runs before unbinding, so the final DISCONNECTING and DISABLED still reach
        // VpnStateService.
        disconnect();
        unbindService(stateConnection);
        super.onDestroy();
    }

    /**
     * Writes the daemon's settings for the current server and starts it.
     */
    public void connect() {
        ConfigWriter writer = new ConfigWriter();
        writer.set("global.language", Locale.getDefault().getLanguage());
        writer.set("connection.type", "ikev2-eap");
        writer.set("connection.server", server.getString("lllllll1"));
        writer.set("connection.username", server.getString("l1ll1lll"));
        writer.set("connection.password", server.getString("lllll1ll"));
        writer.set("connection.name", server.getString("l1ll1l1l"));
        StringBuilder settings = new StringBuilder();
        ConfigWriter.write(writer.mRootSection, settings);
        // Any error left from the last attempt is cleared before a new one starts.
        stateService.setErrorState(VpnStateService.ErrorState.NO_ERROR);
        // The daemon reports back through onStatus on its own thread.
        daemon.initiate(settings.toString(), this);
    }

    /**
     * Ends the connection, if there is one: the daemon stops, the tunnel closes, and the state
     * goes through DISCONNECTING to DISABLED.
     */
    public void disconnect() {
        // Returns early when there is no bundle, so onDestroy, a revoke and a new start can all
        // call this safely.
        if (server == null) {
            return;
        }
        // Cleared first, so statuses from the stopping daemon find no bundle and are dropped.
        server = null;
        daemon.stop();
        closeTunnel();
        // Read once into a local, because the service can be unbound and the field nulled
        // meanwhile.
        VpnStateService states = stateService;
        if (states != null) {
            states.setErrorState(VpnStateService.ErrorState.NO_ERROR);
            states.setState(VpnStateService.State.DISCONNECTING);
            // Both states are posted in order, so listeners see DISCONNECTING, then DISABLED.
            states.setState(VpnStateService.State.DISABLED);
        }
    }

    /**
     * The daemon's report, on its own thread.
     */
    @Override
    public void onStatus(CharonDaemon.Status status, String virtualAddress) {
        VpnStateService states = stateService;
        // Both fields are read once into locals, because disconnect or unbinding can null them
        // from another thread.
        Bundle current = server;
        if (states == null || current == null) {
            return;
        }
        switch (status) {
            case CONNECTING:
                states.setState(VpnStateService.State.CONNECTING);
                break;
            case CONNECTED:
                // CONNECTED is reported only once the tunnel exists. If the tunnel fails, the
                // error is set and the state stays as it was.
                if (openTunnel(current, virtualAddress)) {
                    states.setState(VpnStateService.State.CONNECTED);
                } else {
                    states.setErrorState(VpnStateService.ErrorState.GENERIC_ERROR);
                }
                break;
            case LOOKUP_FAILED:
                states.setErrorState(VpnStateService.ErrorState.LOOKUP_FAILED);
                break;
            // Any other status counts as the server being unreachable.
            default:
                states.setErrorState(VpnStateService.ErrorState.UNREACHABLE);
                break;
        }
    }

    /**
     * Opens the tunnel with the daemon's virtual address; every address but loopback and the
     * server's own is routed into it.
     */
    public boolean openTunnel(Bundle current, String virtualAddress) {
        try {
            Builder builder = new Builder();
            builder.setSession(String.valueOf(current.getString("l1ll1l1l")));
            builder.addAddress(InetAddress.getByName(virtualAddress), 32);
            IpRangeSet routes = IpRangeSet.parse("0.0.0.0/0 ::/0");
            IpRangeSet excluded = IpRangeSet.parse("127.0.0.0/8 ::1");
            // The server's own addresses stay outside the tunnel, so the daemon's traffic to it
            // does not loop back in. The name lookup can block, which is acceptable on the daemon
            // thread.
            for (InetAddress address : InetAddress.getAllByName(current.getString("lllllll1"))) {
                excluded.addRange(new IpRange(address.getAddress(), address.getAddress()));
            }
            routes.subtract(excluded);
            for (IpRange range : routes) {
                // Routes take a prefix, so each remaining range is split into aligned blocks.
                for (IpRange subnet : range.toSubnets()) {
                    builder.addRoute(InetAddress.getByAddress(subnet.start), subnet.getPrefix());
                }
            }
            // establish returns null when the app is not prepared for VpnService. That gives
            // false, not a crash.
            tunnel = builder.establish();
            return tunnel != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void closeTunnel() {
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Nulled even when close throws, so a later call does not close it again.
            tunnel = null;
        }
    }

    public Notification buildNotification(String name) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. The channel is created once and reused
        // afterwards.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(NotificationConfig.CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(NotificationConfig.CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, NotificationConfig.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(name)
                .setOngoing(true)
                .build();
    }
}
