package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.free.max.speedy.pro.union.http.response.NodeServer;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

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

/**
 * The manager driven through its own calls, with the engines' stand-ins hosted by EngineHost and
 * the server played by local sockets: one that answers, one port that is closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, shadows = ShadowTunBuilder.class)
public class VpnConnectionManagerTest {
    public final InetAddress loopback = InetAddress.getLoopbackAddress();
    public final List<Integer> events = new ArrayList<>();
    public ServerSocket server;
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
        server = new ServerSocket(0, 50, loopback);
        try (ServerSocket closed = new ServerSocket(0, 50, loopback)) {
            closedPort = closed.getLocalPort();
        }
        EventBus.getDefault().register(this);
        host = new EngineHost(app);
        manager = VpnConnectionManager.getInstance();
        host.pump();
    }

    @After
    public void tearDown() throws IOException {
        EventBus.getDefault().unregister(this);
        manager.stopVpn();
        host.pump();
        server.close();
    }

    @Subscribe
    public void onConnEvent(ConnEvent event) {
        events.add(event.type);
    }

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
    public void openVpnConnectsToTheAnsweringServerAndStops() throws Exception {
        NodeServer node = node(closedPort, server.getLocalPort());
        ServerRepository.getInstance().setCurrentServer(node);
        manager.startConnection(2, ServerRepository.buildServerBundle(node));
        assertTrue(host.await(() -> VpnConnectionManager.getState() == ConnectionState.CONNECTED));
        assertTrue(events.contains(1));
        assertEquals(ConnectionState.CONNECTED, ServerRepository.getInstance().connectState);
        assertFalse(ServerRepository.getInstance().connecting);

        manager.stopVpn();
        assertTrue(host.await(() -> VpnConnectionManager.getState() == ConnectionState.DISABLED));
        assertFalse(events.contains(3));
    }

    @Test
    public void autoModeFallsBackFromXudpToXtcp() throws Exception {
        // Auto mode: the connect screen marks the repository pending and queues xudp, then xtcp.
        ServerRepository.getInstance().pending = true;
        NodeServer node = node(closedPort, server.getLocalPort());
        manager.connectQueue.add(new ConnectProfile("xudp", node));
        manager.connectQueue.add(new ConnectProfile("xtcp", node));
        manager.connectNextProfile();
        assertTrue(host.await(() -> manager.connectIndex == 1));
        assertEquals(ConnectionState.SELECTING, VpnConnectionManager.getState());

        host.advance(2000);
        assertTrue(host.await(() -> VpnConnectionManager.getState() == ConnectionState.CONNECTED));
        assertFalse(ConnectionHelper.Companion.getLastConnection().udp);
        assertEquals("open_vpn_tcp", AppPrefs.getString("pref_last_open_vpn_success_protocol"));
        assertFalse(events.contains(3));
    }

    @Test
    public void aStuckAttemptEndsAfterSixteenSeconds() throws Exception {
        // A server whose queue is full: its port takes no more connections and the engine waits.
        ServerSocket stuck = new ServerSocket(0, 1, loopback);
        List<Socket> queued = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(loopback, stuck.getLocalPort()), 1000);
            queued.add(socket);
        }
        NodeServer node = node(closedPort, stuck.getLocalPort());
        ServerRepository.getInstance().setCurrentServer(node);
        manager.startConnection(2, ServerRepository.buildServerBundle(node));
        assertTrue(host.await(() -> VpnConnectionManager.getState() == ConnectionState.CONNECTING));

        host.advance(15000);
        assertEquals(ConnectionState.CONNECTING, VpnConnectionManager.getState());
        host.advance(1000);
        assertTrue(host.await(() -> events.contains(3)));
        assertEquals(ConnectionState.DISABLED, VpnConnectionManager.getState());
        assertEquals(1, AppPrefs.getInt("pref_connect_failed_count", 0));
        for (Socket socket : queued) {
            socket.close();
        }
        stuck.close();
    }

    @Test
    public void ike2ConnectsToTheAnsweringServerAndStops() throws Exception {
        CharonDaemon.serverPort = server.getLocalPort();
        NodeServer node = node(closedPort, closedPort);
        ServerRepository.getInstance().setCurrentServer(node);
        manager.startCharonService(ServerRepository.buildServerBundle(node));
        assertTrue(host.await(() -> VpnConnectionManager.getState() == ConnectionState.CONNECTED));
        assertEquals("ike2", AppPrefs.getString("pref_last_connect_success_mode_key_132"));

        manager.stopVpn();
        assertTrue(host.await(() -> VpnConnectionManager.getState() == ConnectionState.DISABLED));
        assertFalse(events.contains(3));
    }
}
