/*
 * Tests VpnConnectionManager under Robolectric, with EngineHost handling the app's service
 * bindings and starts. A loopback ServerSocket is the server that answers, and a port that was
 * bound and then released is the one that refuses. setUp clears the singletons and listeners,
 * registers for ConnEvent on EventBus, and builds the host before the manager. Each test drives
 * the manager, then pumps the main looper until the expected state holds or the 10 s limit runs
 * out.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.free.max.speedy.pro.union.http.response.NodeServer;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.AppContextHolder;
import app.connect.ConnectProfile;
import app.events.ConnEvent;
import app.network.ServerRepository;
import app.openvpn.ProfileManager;
import app.settings.AppPrefs;
import app.settings.SharedPreferencesHolder;
import app.traffic.TrafficMonitor;
import app.vpn2.ConnectionHelper;
import charon.CharonDaemon;
import de.blinkt.openvpn.core.j_2;
import network.ConnectionManager;
import server.AppServerStandIn;

/**
 * The manager's own rules (auto-mode fallback, the reports) and the IKEv2 path, with the engines'
 * stand-ins hosted by EngineHost and the server played by local sockets: one that answers, one
 * port that is closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, shadows = ShadowTunBuilder.class)
public class VpnConnectionManagerTest {
    public final InetAddress loopback = InetAddress.getLoopbackAddress();
    /**
     * The type of each ConnEvent posted during the test, in arrival order; tests assert that type
     * 3 never appears.
     */
    public final List<Integer> events = new ArrayList<>();
    public ServerSocket server;
    /**
     * Nothing listens on this port once setUp ends, so a connect to it is refused.
     */
    public int closedPort;
    public EngineHost host;
    public VpnConnectionManager manager;

    @Before
    public void setUp() throws IOException {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AppContextHolder.application = app;
        MMKV.initialize(app);
        // The singletons outlive a test in Robolectric's sandbox.
        VpnConnectionManager.instance = null;
        ServerRepository.instance = null;
        TrafficMonitor.instance = null;
        ProfileManager.instance = null;
        SharedPreferencesHolder.instances.clear();
        j_2.listeners.clear();
        // Port 0 lets the system pick a free port, bound to loopback only.
        server = new ServerSocket(0, 50, loopback);
        // try-with-resources closes this socket at once, so only its port number is kept.
        try (ServerSocket closed = new ServerSocket(0, 50, loopback)) {
            closedPort = closed.getLocalPort();
        }
        // Registered before the host and manager exist, so events posted while they are made are
        // recorded too.
        EventBus.getDefault().register(this);
        host = new EngineHost(app);
        manager = VpnConnectionManager.getInstance();
        // Runs what the manager's creation queued and delivers any service start it recorded.
        host.pump();
    }

    @After
    public void tearDown() throws IOException {
        EventBus.getDefault().unregister(this);
        // Stopping and pumping lets the services handle the stop before the next test's setUp.
        manager.stopVpn();
        host.pump();
        server.close();
    }

    @Subscribe
    public void onConnEvent(ConnEvent event) {
        events.add(event.type);
    }

    /**
     * A loopback server whose OpenVPN UDP and TCP ports the test chooses, so it decides which
     * protocol can reach a listener.
     */
    public NodeServer node(int udpPort, int tcpPort) {
        NodeServer node = new NodeServer();
        node.setHost(loopback.getHostAddress());
        node.setOvpnUdpPort(udpPort);
        node.setOvpnTcpPort(tcpPort);
        node.setAccessUser("user");
        node.setAccessKey("key");
        node.setCity("Testville");
        return node;
    }

    @Test
    public void autoModeFallsBackFromXudpToXtcp() throws Exception {
        // Auto mode: the connect screen marks the repository pending and queues xudp, then xtcp.
        ServerRepository.getInstance().pending = true;
        // UDP points at the refusing port and TCP at the listening one, so xudp must fail and xtcp
        // can connect.
        NodeServer node = node(closedPort, server.getLocalPort());
        manager.connectQueue.add(new ConnectProfile("xudp", node));
        manager.connectQueue.add(new ConnectProfile("xtcp", node));
        manager.connectNextProfile();
        // connectIndex reaching 1 means the manager moved on to the second profile, and the state
        // is SELECTING while it does.
        assertTrue(host.await(() -> manager.connectIndex == 1));
        assertEquals(ConnectionState.SELECTING, VpnConnectionManager.getState());

        host.advance(2000);
        assertTrue(host.await(() -> VpnConnectionManager.getState() == ConnectionState.CONNECTED));
        // The connection that succeeded is the TCP one, as the stored protocol confirms, and no
        // type-3 event was posted.
        assertFalse(ConnectionHelper.lastConnection.udp);
        assertEquals("open_vpn_tcp", AppPrefs.getString("pref_last_open_vpn_success_protocol"));
        assertFalse(events.contains(3));
    }

    @Test
    public void successIsReportedOnceAndDisconnectByteCountsClampAtZero() throws Exception {
        // start(0) picks a free port; the property points the manager's server URL at it and is
        // cleared in finally, so later tests do not see it.
        AppServerStandIn appServer = new AppServerStandIn();
        appServer.start(0);
        System.setProperty(ConnectionManager.SERVER_URL_PROPERTY, appServer.getUrl());
        try {
            ServerRepository.getInstance().setCurrentServer(node(closedPort, server.getLocalPort()));
            manager.connectReportAllowed = true;
            // Two successes and one failure are reported, but only two connect reports, with
            // results 0 and 1, are expected: the second success is not sent.
            manager.reportConnect(null, true);
            manager.reportConnect(null, true);
            manager.reportConnect("NOPROCESS", false);

            // Received 3800 bytes since the start; the sent counter went back (a reset): 0.
            TrafficMonitor traffic = TrafficMonitor.getInstance();
            traffic.rxBytes = 5000;
            traffic.startRxBytes = 1200;
            traffic.txBytes = 100;
            traffic.startTxBytes = 900;
            // The two times are 15000 ms apart, so conn_duration is expected as 15. tx is 100 -
            // 900 = -800, which clamps to 0.
            ServerRepository.getInstance().startTime = System.currentTimeMillis() - 15000;
            ServerRepository.getInstance().endTime = System.currentTimeMillis();
            // The pending flag is set once and reportDisconnect runs twice; exactly one disconnect
            // report is expected.
            manager.disconnectReportPending = true;
            manager.reportDisconnect();
            manager.reportDisconnect();

            List<String> results = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                results.add(new JSONObject(appServer.connectReports.poll(10, TimeUnit.SECONDS))
                        .getJSONObject("connParam").getString("conn_result"));
            }
            // Reports may arrive in any order, so the results are sorted before they are compared.
            results.sort(null);
            assertEquals(List.of("0", "1"), results);
            JSONObject disconnect = new JSONObject(appServer.disconnectReports.poll(10, TimeUnit.SECONDS))
                    .getJSONObject("disConnParam");
            assertEquals("3800", disconnect.getString("rx"));
            assertEquals("0", disconnect.getString("tx"));
            assertEquals("15", disconnect.getString("conn_duration"));
            // Waits so that a late duplicate report would have arrived before both queues are
            // checked empty.
            Thread.sleep(500);
            assertTrue(appServer.connectReports.isEmpty() && appServer.disconnectReports.isEmpty());
        } finally {
            appServer.stop();
            System.clearProperty(ConnectionManager.SERVER_URL_PROPERTY);
        }
    }

    @Test
    public void ike2ConnectsToTheAnsweringServerAndStops() throws Exception {
        // Only the IKEv2 port reaches the listening socket; both OpenVPN ports refuse.
        CharonDaemon.serverPort = server.getLocalPort();
        NodeServer node = node(closedPort, closedPort);
        ServerRepository.getInstance().setCurrentServer(node);
        manager.startCharonService(ServerRepository.buildServerBundle(node));
        assertTrue(host.await(() -> VpnConnectionManager.getState() == ConnectionState.CONNECTED));
        // The stored success mode shows that the connection went through the IKEv2 path.
        assertEquals("ike2", AppPrefs.getString("pref_last_connect_success_mode_key_132"));

        manager.stopVpn();
        // Stopping must bring the state to DISABLED with no type-3 event posted along the way.
        assertTrue(host.await(() -> VpnConnectionManager.getState() == ConnectionState.DISABLED));
        assertFalse(events.contains(3));
    }
}
