/*
 * Runs two VPN engines behind one main-thread singleton: an OpenVPN service for the udp, tcp, xudp
 * and xtcp protocols, and a Charon service for ike2. connectNextProfile takes the head of
 * connectQueue and hands it to startCharonService or startConnection; each arms a 16-second
 * timeout and sets the repository's connecting flag. The engine callbacks o and stateChanged map
 * engine status into engineState, send connect and disconnect reports, and post a
 * StateCheckCallable to the main handler. checkConnectionState then reads state: on CONNECTED it
 * clears the timeout; on DISABLED during an attempt it schedules a fallback to the next queued
 * profile, or gives up through handleConnectFailure.
 */
package app.vpn;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import app.action.ActionTask;
import app.apps.AppFilter;
import app.common.AppUtils;
import androidx.core.content.ContextCompat;
import app.connect.ConnectProfile;
import app.common.DateFormats;
import org.greenrobot.eventbus.EventBus;
import app.events.ConnEvent;
import app.json.ConnectionSorter;
import app.log.Logger;
import app.network.ServerRepository;
import app.openvpn.ConfigParser;
import app.openvpn.ConnectionProfile;
import app.openvpn.ProfileHelper;
import app.openvpn.ProfileManager;
import app.settings.AppPrefs;
import app.profile.ServerProfile;
import app.report.ConnectReporter;
import app.report.DisconnectReporter;
import app.retry.RetryTask;
import app.service.BackgroundTask;
import app.tracker.ConnectionTracker;
import app.traffic.TrafficMonitor;
import app.common.AppContextHolder;
import app.vpn2.ConnectionHelper;

import com.free.max.speedy.pro.base.report.param.ConnParam;
import com.free.max.speedy.pro.base.report.param.DisConnParam;
import com.free.max.speedy.pro.boost.logic.CharonVpnService;
import com.free.max.speedy.pro.boost.logic.VpnStateService;
import com.free.max.speedy.pro.union.http.response.NodeServer;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNStatusService;
import de.blinkt.openvpn.core.j_2;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * As the Handler.Callback of its own main-looper handler, it receives every message sent through
 * handler on the main thread.
 */
public final class VpnConnectionManager
        implements VpnStateService.Listener, j_2.c_2, Handler.Callback {

    /**
     * Filled lazily by getInstance with a manager built on the application context.
     */
    public static VpnConnectionManager instance;
    public final ConnectionTracker tracker;
    /**
     * Timeouts, state checks, fallbacks, the delayed stop and the traffic tick are all posted
     * here, so they run one at a time on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * The constructor stores the application context, so the manager keeps no Activity alive.
     */
    public final Context context;
    /**
     * Read by getState() and isConnected(). The engines' callbacks write engineState, and
     * StateCheckCallable kind 0 copies it here.
     */
    public ConnectionState state = ConnectionState.DISABLED;
    /**
     * The profile built by the last startConnection, or null if building it threw; the status
     * connection launches it and stopVpnService stops it.
     */
    public ServerProfile profile;
    /**
     * openVpnConnection sets this and clears it; stopVpnService skips the binder call while it is
     * null.
     */
    public de.blinkt.openvpn.core.b_2 openVpnBinder;
    /**
     * Read from the connect bundle and sent to the status service together with the profile UUID.
     */
    public String accessKey;
    /**
     * startCharonService sets this; both report methods send the absolute time elapsed since it as
     * the consume time.
     */
    public long connectStartTime;
    /**
     * checkConnectionState raises this on each fallback and startCharonService resets it to 0;
     * reports send it as the connection index.
     */
    public int connectIndex = 0;
    /**
     * Ordered connection candidates: connectNextProfile removes the head, and checkConnectionState
     * only peeks to decide whether a fallback exists.
     */
    public final LinkedList<ConnectProfile> connectQueue = new LinkedList<>();
    /**
     * Gate for reportDisconnect, which clears it before its duration and parameter checks; a
     * session that fails those checks gets no disconnect report afterwards either.
     */
    public boolean disconnectReportPending;
    /**
     * startConnection sets this; a failed attempt in checkConnectionState clears it along with
     * ike2AttemptPending.
     */
    public boolean openVpnAttemptPending;
    public boolean ike2AttemptPending;
    /**
     * Raw status written by the engine callbacks and setState; it reaches state only when a posted
     * StateCheckCallable of kind 0 runs.
     */
    public ConnectionState engineState;
    /**
     * Bound in the constructor with the START_SERVICE action on OpenVPNService.
     */
    public final ServiceConnection openVpnConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            de.blinkt.openvpn.core.b_2 openVpn = de.blinkt.openvpn.core.b_2.a_2.f
                    (iBinder);
            VpnConnectionManager.this.openVpnBinder = openVpn;
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            VpnConnectionManager.this.openVpnBinder = null;
        }
    };
    /**
     * Sent as the session id in every connect and disconnect report.
     */
    public long sessionId;
    /**
     * Guards writes to vpnStateService from the binding callbacks below.
     */
    public final Object lock = new Object();
    public VpnStateService vpnStateService;
    /**
     * startCharonService clears it and a Charon CONNECTED state sets it; stateChanged sends the
     * disconnect report only while it is true.
     */
    public boolean shouldReportDisconnect;
    public Bundle connectBundle;
    public final ServiceConnection vpnStateConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger.v("cam-on service connected");
            try {
                VpnConnectionManager manager;
                VpnStateService service;
                synchronized (VpnConnectionManager.this.lock) {
                    manager = VpnConnectionManager.this;
                    service = manager.vpnStateService = ((VpnStateService.LocalBinder)
                            iBinder).getService();
                }
                // Registering the manager makes stateChanged receive Charon state changes.
                service.registerListener(manager);
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            Logger.v("cam-on service disconnected");
            synchronized (VpnConnectionManager.this.lock) {
                VpnConnectionManager.this.vpnStateService = null;
            }
        }
    };
    public long attemptStartTime;
    /**
     * One-shot permission for a success report, used up by the first success report from either
     * engine; failure reports ignore it.
     */
    public boolean connectReportAllowed;
    /**
     * Kind 0 check runnable, posted 16 seconds ahead by startConnectTimeout and removed by
     * cancelConnectTimeout.
     */
    public final ConnectionCheckRunnable connectTimeoutRunnable;
    /**
     * A one-shot binding. Once the status service connects, the manager sends it the current
     * profile UUID and access key, launches the profile through ProfileHelper, and unbinds itself.
     */
    public final ServiceConnection openVpnStatusConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            VpnConnectionManager manager = VpnConnectionManager.this;
            de.blinkt.openvpn.core.c_2 service = de.blinkt.openvpn.core.c_2.a_2.f
                    (iBinder);
            try {
                // Requires manager.profile to be non-null; startConnection binds this service only
                // after it has built a profile.
                service.D(3, manager.profile.getUuid(),
                        manager.accessKey);
                ServerProfile profile = manager.profile;
                ProfileHelper.startOpenVpn(manager.context, profile);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            // This runs even when the remote call threw, so a failed launch still releases the
            // binding.
            manager.context.unbindService(this);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };
    /**
     * When true, checkConnectionState treats DISABLED as a failed attempt even after the
     * repository's connecting flag has been cleared.
     */
    public boolean connectTimedOut;
    /**
     * Set on the OpenVPN CONNECTING-to-CONNECTED edge and cleared by startConnection; o sends a
     * disconnect report only while it is true.
     */
    public boolean openVpnConnectReported;

    /**
     * Binds both engine services, registers through j_2.c, and routes the traffic monitor's ticks
     * to this handler. The guarded unbinds and stopped flag run first, then the bindings and the
     * monitor wiring.
     */
    public VpnConnectionManager(Context context2) {
        this.connectTimeoutRunnable = new ConnectionCheckRunnable(this, 0);
        this.context = context2.getApplicationContext();
        try {
            if (this.vpnStateService != null) {
                this.context.unbindService(this.vpnStateConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.openVpnBinder != null) {
                this.context.unbindService(this.openVpnConnection);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            // Stopping the monitor before the handler is reassigned keeps handleMessage from
            // re-arming a tick until the monitor is running again.
            TrafficMonitor.getInstance().stopped = true;
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        this.context.bindService(new Intent(this.context, VpnStateService.class),
                this.vpnStateConnection, Context.BIND_AUTO_CREATE);
        Intent intent = new Intent(this.context, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        this.context.bindService(intent, this.openVpnConnection, Context.BIND_AUTO_CREATE);
        j_2.c(this);
        this.tracker = new ConnectionTracker(0);
        TrafficMonitor monitor = TrafficMonitor.getInstance();
        Handler handler2 = handler;
        // handleMessage depends on these two fields: it re-sends messageWhat through this handler
        // every second while the monitor is not stopped.
        monitor.handler = handler2;
        monitor.messageWhat = 9202;
        handler2.postDelayed(new app.task.BackgroundTask(2), 1200L);
    }

    /**
     * The first call builds the manager from AppContextHolder's application context, which binds
     * the engine services; later calls return the stored instance.
     */
    public static VpnConnectionManager getInstance() {
        if (instance == null) {
            Context applicationContext =
                    AppContextHolder.get().getApplicationContext();
            if (instance == null) {
                instance = new VpnConnectionManager(applicationContext);
            }
        }
        return instance;
    }

    /**
     * This callback is ignored.
     */
    @Override
    public final void T(String str) {
    }

    @Override
    public final boolean handleMessage(Message message) {
        try {
            // Periodic traffic update tick, re-armed every second until the monitor is stopped
            if (message.what == 9202) {
                TrafficMonitor instance = TrafficMonitor.getInstance();
                Handler handler = instance.handler;
                if (handler != null && !instance.stopped) {
                    // The next tick is queued before update runs, so an exception in update,
                    // caught below, does not end the one-second cycle.
                    handler.sendEmptyMessageDelayed(instance.messageWhat, 1000L);
                    instance.update();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the timed-out flag and restarts the 16-second window. For example, calls at 0 s and 5
     * s leave one runnable pending, which fires at 21 s.
     */
    public final void startConnectTimeout() {
        this.connectTimedOut = false;
        // Removing the old runnable first keeps at most one timeout pending.
        cancelConnectTimeout();
        this.attemptStartTime = System.currentTimeMillis();
        this.handler.postDelayed(this.connectTimeoutRunnable, 16000L);
    }

    /**
     * Ends the attempt chain: the persisted failure count goes up by one (2 becomes 3), both
     * repository flags are cleared, and ConnEvent 3 is posted on the default EventBus.
     */
    public final void handleConnectFailure() {
        cancelConnectTimeout();
        // AppPrefs.putInt takes the value first and the key second.
        AppPrefs.putInt(AppPrefs.getInt("pref_connect_failed_count", 0) + 1,
                "pref_connect_failed_count");
        ServerRepository.getInstance().pending = false;
        ServerRepository instance = ServerRepository.getInstance();
        instance.connecting = false;
        EventBus instance2 = EventBus.getDefault();
        ConnEvent cev = new ConnEvent(3);
        instance2.post(cev);
    }

    /**
     * Acts on state, not engineState, so it sees the result of the last posted state check.
     */
    public final void checkConnectionState() {
        boolean connecting = ServerRepository.getInstance().connecting;
        Logger.v("cam-connection status = " + this.state + " is connecting = " + connecting +
                " conn timeout = " + this.connectTimedOut);
        if (this.state == ConnectionState.CONNECTED) {
            cancelConnectTimeout();
            ServerRepository.getInstance().pending = false;
            ServerRepository.getInstance().setConnecting("a set from conn success", false);
        } else if (this.state == ConnectionState.DISABLED && (connecting ||
                this.connectTimedOut)) {
            // Resetting the flags and cancelling the timeout keeps one failure from being handled
            // twice.
            this.connectTimedOut = false;
            this.openVpnAttemptPending = false;
            this.ike2AttemptPending = false;
            cancelConnectTimeout();
            boolean autoMode = ServerRepository.getInstance().pending;
            // peek leaves the candidate at the head of the queue; connectNextProfile is the method
            // that removes candidates.
            ConnectProfile peek = this.connectQueue.peek();
            Logger.v("cam-auto next connect mode = " + autoMode + " connection =" +
                    " " + peek);
            // Fall back to the next queued profile when auto mode is on
            if (autoMode && peek != null) {
                // Example: after a udp candidate fails and a tcp candidate is queued, the index
                // becomes 1 and later reports carry it.
                this.connectIndex++;
                setState(ConnectionState.SELECTING);
                // setState sets engineState to SELECTING, and the kind 1 check runnable fires 2
                // seconds later on the main thread.
                this.handler.postDelayed(new ConnectionCheckRunnable(this, 1), 2000L);
            } else {
                handleConnectFailure();
            }
        }
    }

    public final void cancelConnectTimeout() {
        this.handler.removeCallbacks(this.connectTimeoutRunnable);
    }

    /**
     * Fills the repository's ConnParam with the current server's host and city. When
     * ConnectionHelper has a last connection, its host, port and udp flag replace the server host;
     * otherwise the port is "-1". A null parameter or server throws into the outer catch, and no
     * report is sent.
     */
    public final void reportConnect(String errorMsg, boolean success) {
        try {
            ConnParam connParam =
                    ServerRepository.getInstance().buildConnParam();
            NodeServer currentServer = ServerRepository.getInstance().getCurrentServer();
            connParam.setConnIP(currentServer.getHost());
            connParam.setConnCountryName(currentServer.getCity());
            connParam.setConnProtocol("OpenVPN");
            connParam.setConnIndex(String.valueOf(this.connectIndex));
            // Math.abs keeps the reported duration non-negative even if elapsedSince returns a
            // negative value.
            connParam.setConnConsumeTime(String.valueOf(Math.abs(DateFormats.elapsedSince(1, this.connectStartTime))));
            ConnectionProfile lastConnection;
            try {
                lastConnection = ConnectionHelper.lastConnection;
            } catch (Exception e1) {
                e1.printStackTrace();
                lastConnection = null;
            }
            if (lastConnection != null) {
                connParam.setConnPort(String.valueOf(lastConnection.port));
                connParam.setConnIP(lastConnection.host);
                connParam.setUseUdp(lastConnection.udp);
            } else {
                connParam.setConnPort("-1");
            }
            connParam.setConnResult(success ? "1" : "0");
            if (success) {
                connParam.setErrorMsg(null);
            } else {
                connParam.setErrorMsg(errorMsg);
            }
            connParam.setSessionId(String.valueOf(this.sessionId));
            Logger.v("cam-report open connect can report = " + this.connectReportAllowed);
            // Failure reports are always sent. A success report is sent only once, while
            // connectReportAllowed is true.
            if (success) {
                if (!this.connectReportAllowed) {
                    return;
                }
                this.connectReportAllowed = false;
            }
            ConnectReporter.report(connParam);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Reports traffic for the ended session. Each counter's baseline is read from prefs when it
     * holds the -1 sentinel, and a negative delta is clamped to 0. For example, rxBytes 5000 with
     * a start of 1200 reports 3800; rxBytes 100 with a start of 1200 reports 0.
     */
    public final void reportDisconnect() {
        try {
            long duration = ServerRepository.getInstance().getDuration();
            boolean z = this.disconnectReportPending;
            if (!z) {
                return;
            }
            this.disconnectReportPending = false;
            long txBytes = 0L;
            // A session with no positive duration sends no report.
            if (duration <= 0) {
                return;
            }
            ConnParam buildConnParam = ServerRepository.getInstance().buildConnParam();
            if (buildConnParam == null) {
                return;
            }
            DisConnParam createFromConnectParam =
                    DisConnParam.createFromConnectParam(buildConnParam);
            TrafficMonitor instance = TrafficMonitor.getInstance();
            long j = instance.rxBytes;
            if (instance.startRxBytes == -1) {
                instance.startRxBytes = AppPrefs.getLong("key_start_rx_bytes", 0L);
            }
            long j2 = j - instance.startRxBytes;
            if (j2 < 0) {
                j2 = 0;
            }
            TrafficMonitor instance2 = TrafficMonitor.getInstance();
            long j3 = instance2.txBytes;
            if (instance2.startTxBytes == -1) {
                instance2.startTxBytes = AppPrefs.getLong("key_start_tx_bytes", 0L);
            }
            long j4 = j3 - instance2.startTxBytes;
            if (j4 >= 0) {
                txBytes = j4;
            }
            createFromConnectParam.setTxBytes(String.valueOf(txBytes));
            createFromConnectParam.setRxBytes(String.valueOf(j2));
            createFromConnectParam.setConnDuration(String.valueOf(duration));
            createFromConnectParam.setSessionId(String.valueOf(this.sessionId));
            String serialize = ConnectionSorter.stringify(createFromConnectParam);
            "report conn ev dis = ".concat(serialize);
            try {
                new DisconnectReporter(serialize).report();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * OpenVPN status callback. The report checks compare the incoming status with engineState
     * before the mapping at the end overwrites it; moving the mapping up would hide the
     * CONNECTING-to-CONNECTED edge.
     */
    @Override
    public final void o(String state, String message, int resId, ConnectionStatus connectionStatus,
                        Intent intent) {
        boolean connecting = ServerRepository.getInstance().connecting;
        // The exiting message goes onto the ConnParam that buildConnParam returns.
        if (TextUtils.equals(state, "EXITING")) {
            try {
                ServerRepository.getInstance().buildConnParam().setErrorMsg(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Either the NONETWORK state name or the LEVEL_NONETWORK level posts RetryTask kind 7 to
        // the main handler.
        if (TextUtils.equals(state, "NONETWORK") || connectionStatus ==
                ConnectionStatus.LEVEL_NONETWORK) {
            this.handler.post(new RetryTask(7, this));
        }
        // Only the CONNECTING→CONNECTED edge reports success. openVpnConnectReported then enables
        // the disconnect report later.
        if (connectionStatus == ConnectionStatus.LEVEL_CONNECTED && this.engineState ==
                ConnectionState.CONNECTING) {
            this.openVpnConnectReported = true;
            reportConnect(null, true);
        }
        // A NOPROCESS report during an attempt, while engineState is CONNECTING or DISABLED,
        // counts as a failed connect and carries the engine message.
        if (connectionStatus == ConnectionStatus.LEVEL_NOTCONNECTED && TextUtils.equals(state,
                "NOPROCESS") && (this.engineState == ConnectionState.CONNECTING ||
                this.engineState == ConnectionState.DISABLED) && connecting) {
            reportConnect(message, false);
        }
        // Going down from CONNECTED or DISCONNECTING sends a disconnect report, but only for a
        // session whose connect was reported.
        if (connectionStatus == ConnectionStatus.LEVEL_NOTCONNECTED && (this.engineState ==
                ConnectionState.CONNECTED || this.engineState ==
                ConnectionState.DISCONNECTING)) {
            if (this.openVpnConnectReported) {
                reportDisconnect();
            }
        }
        // Both repository flags are cleared before stopVpn, so the resulting DISABLED triggers no
        // fallback. The early return skips the state mapping and the posted state check.
        if (!TextUtils.isEmpty(message) && message.contains("Cannot open TUN")) {
            ServerRepository instance = ServerRepository.getInstance();
            instance.connecting = false;
            ServerRepository.getInstance().pending = false;
            stopVpn();
            return;
        } else {
            // Mapping: CONNECTED gives CONNECTED; waiting for input or either server-reply level
            // gives CONNECTING; START gives CONNECTING; NOTCONNECTED gives DISABLED only with
            // NOPROCESS. Any other status, such as NOTCONNECTED with state EXITING, leaves
            // engineState unchanged.
            if (connectionStatus != ConnectionStatus.LEVEL_CONNECTED) {
                if (connectionStatus != ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT
                        && connectionStatus != ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED
                        && connectionStatus != ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET) {
                    if (connectionStatus == ConnectionStatus.LEVEL_NOTCONNECTED) {
                        if (TextUtils.equals("NOPROCESS", state)) {
                            this.engineState = ConnectionState.DISABLED;
                        }
                    } else if (connectionStatus == ConnectionStatus.LEVEL_START) {
                        this.engineState = ConnectionState.CONNECTING;
                    }
                } else {
                    this.engineState = ConnectionState.CONNECTING;
                }
            } else {
                this.engineState = ConnectionState.CONNECTED;
                ConnectionProfile connectionProfile = ConnectionHelper.lastConnection;
                if (connectionProfile != null) {
                    try {
                        String string;
                        if (connectionProfile.udp) {
                            string = "open_vpn_udp";
                        } else {
                            string = "open_vpn_tcp";
                        }
                        // Records whether the successful connection used udp or tcp.
                        AppPrefs.putString("pref_last_open_vpn_success_protocol", string);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        // Posted rather than run inline, so the copy into state happens on the main thread after
        // this callback has finished.
        this.handler.post(new ActionTask(this, 10, new StateCheckCallable(0, this)));
    }

    /**
     * Updates engineState only, then schedules a state check on the main handler.
     */
    public final void setState(ConnectionState connectionState) {
        connectionState.toString();
        this.engineState = connectionState;
        this.handler.post(new ActionTask(this, 10, new StateCheckCallable(0, this)));
    }

    /**
     * Removes the head of connectQueue and dispatches on its protocol: ike2 goes to Charon, and
     * udp, tcp, xudp and xtcp go to startConnection with modes 1, 2, 10 and 20. For example, a
     * queue of tcp then ike2 starts mode 2 first. Each branch sets the current server before
     * building its bundle, so reports describe that server.
     */
    public final void connectNextProfile() {
        ConnectProfile poll = this.connectQueue.poll();
        if (poll != null && TextUtils.equals(poll.protocol, "ike2")) {
            ServerRepository.getInstance().setCurrentServer(poll.server);
            startCharonService(ServerRepository.buildServerBundle(poll.server));
        } else {
            Bundle buildServerBundle;
            int i;
            if (poll != null && TextUtils.equals(poll.protocol, "udp")) {
                ServerRepository.getInstance().setCurrentServer(poll.server);
                buildServerBundle = ServerRepository.buildServerBundle(poll.server);
                i = 1;
            } else if (poll != null && TextUtils.equals(poll.protocol, "tcp")) {
                ServerRepository.getInstance().setCurrentServer(poll.server);
                buildServerBundle = ServerRepository.buildServerBundle(poll.server);
                i = 2;
            } else if (poll != null && TextUtils.equals(poll.protocol, "xudp")) {
                ServerRepository.getInstance().setCurrentServer(poll.server);
                buildServerBundle = ServerRepository.buildServerBundle(poll.server);
                i = 10;
            } else {
                // An empty queue or an unknown protocol ends the chain through
                // handleConnectFailure.
                if (poll == null || !TextUtils.equals(poll.protocol, "xtcp")) {
                    handleConnectFailure();
                    return;
                }
                ServerRepository.getInstance().setCurrentServer(poll.server);
                buildServerBundle
                        = ServerRepository.buildServerBundle(poll.server);
                i = 20;
            }
            startConnection(i, buildServerBundle);
        }
    }

    /**
     * Builds an OpenVPN profile from the bundled template plus the bundle's credentials, saves it
     * as the temporary profile, and binds the status service. The status connection then launches
     * the profile.
     */
    public final void startConnection(int i, Bundle bundle) {
        startConnectTimeout();
        try {
            String countryName = bundle.getString("ll1lllll");
            AppPrefs.putString("key_current_connect_country_name_128", countryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerRepository repository = ServerRepository.getInstance();
        // With connecting set, a later DISABLED state is treated as a failed attempt in
        // checkConnectionState.
        repository.connecting = true;
        ConnectionHelper connectionHelper;
        // The class lock makes the lazy creation of ConnectionHelper's instance run once across
        // threads.
        synchronized (ConnectionHelper.class) {
            if (ConnectionHelper.instance == null) {
                ConnectionHelper.instance = new ConnectionHelper(0);
            }
            connectionHelper = ConnectionHelper.instance;
        }
        ConfigParser parser = new ConfigParser();
        ServerProfile serverProfile;
        try {
            // Build the OpenVPN profile from the bundled config template
            String config = AppUtils.readAsset("config.conf");
            ByteArrayInputStream stream = new ByteArrayInputStream(config.getBytes());
            parser.parseConfig(new InputStreamReader(stream));
            serverProfile = parser.convertProfile();
            serverProfile.userName = bundle.getString("l1l1llll1lll");
            serverProfile.password = bundle.getString("l11llll1lll");
            // Only modes 10 and 20 (xudp and xtcp) also copy the password value into altPassword.
            if (i == 10 || i == 20) {
                serverProfile.altPassword = bundle.getString("l11llll1lll");
            }
            try {
                // A failure here is swallowed, and the profile is used anyway.
                ConnectionHelper.buildConnectionList(serverProfile, bundle, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppPrefs.putString("pref_last_profile_uuid", serverProfile.getUuid());
            // Debug builds fill allowedApps from AppFilter.getDisallowedApps with the flag true;
            // other builds use getAllowedApps with the flag false.
            if (DateFormats.isDebug()) {
                serverProfile.allowedAppsAreDisallowed = true;
                ArrayList list = AppFilter.getDisallowedApps();
                serverProfile.allowedApps.addAll(list);
            } else {
                try {
                    serverProfile.allowedAppsAreDisallowed = false;
                    ArrayList list = AppFilter.getAllowedApps();
                    serverProfile.allowedApps.addAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            connectionHelper.data = serverProfile;
            serverProfile.prepare(AppContextHolder.get());
        } catch (Exception e) {
            e.printStackTrace();
            serverProfile = null;
        }
        this.profile = serverProfile;
        // Read even when the profile is null.
        this.accessKey = bundle.getString("lllll1ll");
        ServerProfile currentProfile = this.profile;
        if (currentProfile != null) {
            currentProfile.name = bundle.getString("ll1lllll");
            // Resets the per-attempt report flag and marks an OpenVPN attempt as pending.
            this.openVpnConnectReported = false;
            this.openVpnAttemptPending = true;
            Context context2 = this.context;
            ServerProfile tempProfile = this.profile;
            // The profile is marked temporary, made ProfileManager's tmpProfile and saved before
            // the status service is bound. The launch in openVpnStatusConnection happens only
            // after that bind.
            tempProfile.temporaryProfile = true;
            ProfileManager.tmpProfile = tempProfile;
            try {
                ProfileManager.saveProfile(context2, tempProfile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this.context, OpenVPNStatusService.class);
            this.context.bindService(intent, this.openVpnStatusConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Starts a Charon attempt. It resets the index, start time and disconnect-report flag, sets
     * connecting and the ike2 pending flag, and passes the server bundle as intent extras.
     */
    public final void startCharonService(Bundle bundle) {
        startConnectTimeout();
        this.connectIndex = 0;
        this.connectStartTime = System.currentTimeMillis();
        this.shouldReportDisconnect = false;
        this.ike2AttemptPending = true;
        ServerRepository instance = ServerRepository.getInstance();
        instance.connecting = true;
        Context context2 = this.context;
        Intent intent = new Intent(context2, CharonVpnService.class);
        intent.putExtras(bundle);
        // From API 26, a background app starts such a service with startForegroundService, and the
        // service must then call startForeground itself.
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(context2, intent);
        } else {
            context2.startService(intent);
        }
    }

    /**
     * Charon state callback. It maps VpnStateService state into engineState and reports the disconnect
     * only after a clean, intended teardown.
     */
    @Override
    public final void stateChanged() {
        VpnStateService vpnStateService = this.vpnStateService;
        // Callbacks that arrive before the binding connects are ignored, and no state check is
        // posted for them.
        if (vpnStateService != null) {
            VpnStateService.State state = vpnStateService.getState();
            VpnStateService.ErrorState errorState = this.vpnStateService.getErrorState();
            // Checked before engineState is updated. A clean stop started by stopVpnDelayed
            // (DISCONNECTING) that reaches DISABLED with no error reports the disconnect, once
            // Charon has set the flag on CONNECTED.
            if (state == VpnStateService.State.DISABLED && this.engineState == ConnectionState.DISCONNECTING
                    && errorState == VpnStateService.ErrorState.NO_ERROR && this.shouldReportDisconnect) {
                reportDisconnect();
            }
            // An error while connecting is handed off with a 1.2-second delay instead of changing
            // engineState.
            if (state == VpnStateService.State.CONNECTING && errorState != VpnStateService.ErrorState.NO_ERROR) {
                this.handler.postDelayed(new BackgroundTask(this, 7, errorState), 1200L);
            } else {
                // Mapping: DISABLED, CONNECTING without error, CONNECTED and DISCONNECTING each
                // set the matching ConnectionState; any other Charon state leaves engineState
                // unchanged.
                if (state != VpnStateService.State.DISABLED) {
                    if (state != VpnStateService.State.CONNECTING) {
                        if (state != VpnStateService.State.CONNECTED) {
                            if (state == VpnStateService.State.DISCONNECTING) {
                                this.engineState = ConnectionState.DISCONNECTING;
                            }
                        } else {
                            this.engineState = ConnectionState.CONNECTED;
                            // Arms the disconnect report for this Charon session and cancels
                            // notification 299.
                            this.shouldReportDisconnect = true;
                            AppPrefs.putString("pref_last_connect_success_mode_key_132",
                                    "ike2");
                            NotificationManager notificationManager =
                                    (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancel(299);
                            // Each CONNECTED callback reaches this call; only connectReportAllowed
                            // limits the success report to one.
                            reportIke2Connect(null, true);
                        }
                    } else {
                        this.engineState = ConnectionState.CONNECTING;
                    }
                } else {
                    this.engineState = ConnectionState.DISABLED;
                }
            }
            this.handler.post(new ActionTask(this, 10, new StateCheckCallable(0, this)));
        }
    }

    /**
     * Same report as reportConnect, with protocol ike2 and fixed port 500 and no last-connection
     * lookup. A null parameter or server is swallowed by the catch.
     */
    public final void reportIke2Connect(String errorMsg, boolean success) {
        try {
            ConnParam buildConnParam =
                    ServerRepository.getInstance().buildConnParam();
            NodeServer currentServer = ServerRepository.getInstance().getCurrentServer();
            buildConnParam.setConnIP(currentServer.getHost());
            buildConnParam.setConnCountryName(currentServer.getCity());
            buildConnParam.setConnProtocol("ike2");
            buildConnParam.setConnPort(String.valueOf(500));
            buildConnParam.setConnResult(success ? "1" : "0");
            buildConnParam.setConnIndex(String.valueOf(this.connectIndex));
            buildConnParam.setConnConsumeTime(String.valueOf(Math.abs(DateFormats.elapsedSince(1, this.connectStartTime))));
            if (!success) {
                buildConnParam.setErrorMsg(errorMsg);
            } else {
                buildConnParam.setErrorMsg(null);
            }
            buildConnParam.setSessionId(String.valueOf(this.sessionId));
            if (success) {
                Logger.v("cam-report ss connect can report = " + this.connectReportAllowed);
                if (!this.connectReportAllowed) {
                    return;
                }
                this.connectReportAllowed = false;
            }
            ConnectReporter.report(buildConnParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the DISCONNECT action to CharonVpnService as a plain start request.
     */
    public final void stopCharonService() {
        Intent intent = new Intent(this.context, CharonVpnService.class);
        intent.setAction("com.fast.speed.strongswan.CharonVpnService.DISCONNECT");
        this.context.startService(intent);
    }

    /**
     * Clears connecting first, so the DISABLED that follows is not taken as a failed attempt. It
     * then sets engineState to DISCONNECTING, which lets Charon's clean DISABLED send the
     * disconnect report, and runs the stop task 500 ms later.
     */
    public final void stopVpnDelayed() {
        ServerRepository.getInstance().setConnecting("a set from delay stop action", false);
        setState(ConnectionState.DISCONNECTING);
        androidx.activity.i_2 stopTask = new androidx.activity.i_2(15, this);
        this.handler.postDelayed(stopTask, 500L);
    }

    /**
     * Returns the state field, not engineState.
     */
    public static ConnectionState getState() {
        return getInstance().state;
    }

    /**
     * Follows state, so it lags engine callbacks until the posted state check has run.
     */
    public static boolean isConnected() {
        return getState() == ConnectionState.CONNECTED;
    }

    /**
     * Calls the OpenVPN binder only while bound, then stops the current profile through
     * ProfileManager if one was built.
     */
    public final void stopVpnService() {
        Context context2 = this.context;
        de.blinkt.openvpn.core.b_2 binder = this.openVpnBinder;
        if (binder != null) {
            try {
                binder.j(false);
            } catch (RemoteException e) {
                j_2.n(e);
            }
        }
        try {
            ServerProfile serverProfile = this.profile;
            if (serverProfile != null) {
                ProfileManager.getInstance(context2).stopProfile(context2, this.profile);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Clears connecting first, so the DISABLED that results triggers no fallback, then stops both
     * engines whichever one is active.
     */
    public final void stopVpn() {
        ServerRepository.getInstance().setConnecting("a set from stop action", false);
        stopCharonService();
        stopVpnService();
    }

    /**
     * Goes through getInstance, so it builds the manager if none exists yet.
     */
    public static void stopInstance() {
        getInstance().stopVpn();
    }

    public interface StateListener {
        void stateChanged();
    }
}
