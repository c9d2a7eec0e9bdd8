/*
 * Drives a connect and a disconnect from the home screen's button, end to end. AppServerStandIn
 * serves the server detail and collects the connect and disconnect reports. A loopback
 * ServerSocket is the node, and its port is what the server reports for both transports.
 * EngineHost runs the VPN service side. setUp resets every singleton and preference holder the app
 * keeps in static fields, then starts the server and the socket before building MainActivity.
 * Tests wait for background work with host.await and move time with host.advance. tearDown stops
 * the VPN and pumps the host before closing the socket and the server.
 */
package com.free.max.speedy.pro.app.home.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.free.max.speedy.pro.app.home.MainActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

import app.common.AppContextHolder;
import app.network.ServerRepository;
import app.openvpn.ProfileManager;
import app.settings.AppPrefs;
import app.settings.SharedPreferencesHolder;
import app.traffic.TrafficMonitor;
import app.vpn.ConnectionState;
import app.vpn.EngineHost;
import app.vpn.ShadowTunBuilder;
import app.vpn.VpnConnectionManager;
import de.blinkt.openvpn.core.j_2;
import network.ConnectionManager;
import prefs.Prefs;
import server.AppServerStandIn;
import server.SubServerPresenter;

/**
 * Connect and disconnect from the home screen's button, with the app's server and the OpenVPN
 * engine played by their stand-ins; the node the detail names is a local socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowTunBuilder.class)
public class ConnectScreenTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own server, its own report
	 * queues and its own port.
	 */
	private final AppServerStandIn server = new AppServerStandIn();
	private final InetAddress loopback = InetAddress.getLoopbackAddress();
	/**
	 * Accepts the engine's connection on loopback. Both of the server's OpenVPN ports are set to
	 * its port in setUp.
	 */
	private ServerSocket node;
	private EngineHost host;
	private ActivityController<MainActivity> home;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The progress bars spin without end: frames run only as the clock moves.
		ShadowChoreographer.setPaused(true);
		Application app = RuntimeEnvironment.getApplication();
		// The singletons outlive a test in Robolectric's sandbox.
		AppContextHolder.application = app;
		VpnConnectionManager.instance = null;
		ServerRepository.instance = null;
		TrafficMonitor.instance = null;
		ProfileManager.instance = null;
		SubServerPresenter.instance = null;
		ConnectionManager.instance = null;
		// Clears the preference holders and Prefs' flag so they bind again to this test's
		// application. Clearing j_2.listeners drops any listeners added during an earlier test.
		SharedPreferencesHolder.instances.clear();
		Prefs.initialized.set(false);
		j_2.listeners.clear();
		// Port 0 takes a free port. The URL is set as a system property after ConnectionManager's
		// instance was nulled and before any new one is built in this test.
		server.start(0);
		System.setProperty(ConnectionManager.SERVER_URL_PROPERTY, server.getUrl());
		// The socket has a backlog of 50 on the loopback address. Both ports point at it, so the
		// node is reachable whichever connect mode is chosen.
		node = new ServerSocket(0, 50, loopback);
		server.ovpnUdpPort = node.getLocalPort();
		server.ovpnTcpPort = node.getLocalPort();
		// Built before the activity, so the app's service bindings find a host from the moment the
		// home screen starts.
		host = new EngineHost(app);
		home = Robolectric.buildActivity(MainActivity.class).setup();
		main = home.get();
	}

	@After
	public void tearDown() throws Exception {
		// The home screen leaves the event bus, which outlives the test.
		home.pause().stop().destroy();
		// Stopping the VPN and pumping the host lets the stop finish before the node closes. The
		// mode preference is removed because the timeout test sets it to "xtcp".
		VpnConnectionManager.getInstance().stopVpn();
		host.pump();
		AppPrefs.remove("pref_current_connect_mode_key_132");
		node.close();
		server.stop();
		System.clearProperty(ConnectionManager.SERVER_URL_PROPERTY);
	}

	/**
	 * The detail load the app's foreground start runs (DataManager), from the app's server.
	 */
	private void loadServerDetail() throws Exception {
		// startConnection begins the detail load. The await holds until the presenter has a
		// selected server and has finished pinging, so the button has a line to connect to.
		ConnectionManager.getInstance().startConnection();
		assertTrue(host.await(() -> SubServerPresenter.getInstance().selectedServer != null
				&& !SubServerPresenter.getInstance().isPinging()));
	}

	/**
	 * The system's VPN consent, answered as a person allowing it (request 2000).
	 */
	private void allowVpn() {
		// The consent must already have been requested by the tap. Passing RESULT_OK back through
		// the shadow delivers it to main as if a person had allowed it.
		ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(2000, consent.requestCode);
		shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
	}

	/**
	 * Reads the button's own field, the state the screen shows, rather than the manager's.
	 */
	private ConnectionState shown() {
		return main.connFragment.connectButton.connectState;
	}

	@Test
	public void tapConnectsAndTapWithConfirmDisconnects() throws Exception {
		loadServerDetail();
		ConnectBtnView button = main.connFragment.connectButton;
		// Still DISABLED after the detail load, because loading a server does not connect. The
		// counters set next are the values the session counts from.
		assertEquals(ConnectionState.DISABLED, shown());
		ShadowTrafficStats.setTotalRxBytes(1000);
		ShadowTrafficStats.setTotalTxBytes(500);

		button.connectButton.performClick();
		allowVpn();
		assertTrue(host.await(() -> shown() == ConnectionState.CONNECTED));
		// Besides the consent, reaching CONNECTED starts an activity with action "action_start".
		// It is popped here and its action checked.
		assertEquals("action_start", shadowOf(main).getNextStartedActivity().getAction());
		// poll waits up to ten seconds for the server to receive the connect report. If no report
		// arrives, poll returns null and the JSONObject constructor throws.
		JSONObject connect = new JSONObject(server.connectReports.poll(10, TimeUnit.SECONDS)).getJSONObject("connParam");
		assertEquals("1", connect.getString("conn_result"));
		// conn_port equals the local socket's port, so the engine connected to the port the server
		// reported.
		assertEquals(String.valueOf(node.getLocalPort()), connect.getString("conn_port"));

		// Connected for a second, with traffic: the timer runs and the monitor's ticks count.
		ShadowTrafficStats.setTotalRxBytes(1000 + 3800);
		ShadowTrafficStats.setTotalTxBytes(500 + 1200);
		// A real sleep of more than a second moves the wall-clock timer off "00:00:00" and lets a
		// monitor tick pass.
		Thread.sleep(1100);
		// 3800 bytes / 1024 ≈ 3.71, shown as "3.7", with the unit in a separate view.
		assertTrue(host.await(() -> "3.7".contentEquals(main.binding.tvDownloadAmount.getText())));
		assertNotEquals("00:00:00", button.timerText.getText().toString());

		button.connectButton.performClick();
		// Tapping while connected opens a DisconnectDialog instead of disconnecting. Clicking the
		// dialog's view with that id confirms the disconnect.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof app.dialog.DisconnectDialog);
		dialog.findViewById(2131361872).performClick();
		// The button must show DISCONNECTING before it returns to DISABLED, so both states are
		// awaited in order.
		assertTrue(host.await(() -> shown() == ConnectionState.DISCONNECTING));
		assertTrue(host.await(() -> shown() == ConnectionState.DISABLED));

		JSONObject disconnect = new JSONObject(server.disconnectReports.poll(10, TimeUnit.SECONDS)).getJSONObject("disConnParam");
		// The report carries the session's bytes: 4800 − 1000 = 3800 received and 1700 − 500 =
		// 1200 sent. The same session_id ties it to the connect report.
		assertEquals("3800", disconnect.getString("rx"));
		assertEquals("1200", disconnect.getString("tx"));
		assertTrue(disconnect.getLong("conn_duration") >= 1);
		assertEquals(connect.getString("session_id"), disconnect.getString("session_id"));
	}

	@Test
	public void aTimedOutConnectOpensTheFailureScreenWhoseRetryConnects() throws Exception {
		// A node whose queue is full takes no more connections: the engine waits.
		ServerSocket stuck = new ServerSocket(0, 1, loopback);
		// Each connect has a 1000 ms timeout, so setup fails instead of hanging if the queue fills
		// before both are accepted.
		Socket[] queued = {new Socket(), new Socket()};
		for (Socket socket : queued) {
			socket.connect(new InetSocketAddress(loopback, stuck.getLocalPort()), 1000);
		}
		// Only the TCP port points at the stuck socket, and the mode preference "xtcp" makes the
		// engine connect over it. The UDP port still names the normal node.
		server.ovpnTcpPort = stuck.getLocalPort();
		AppPrefs.putString("pref_current_connect_mode_key_132", "xtcp");
		loadServerDetail();

		main.connFragment.connectButton.connectButton.performClick();
		allowVpn();
		assertTrue(host.await(() -> shown() == ConnectionState.CONNECTING));
		// The failure screen has not opened after 14 s but has opened after 16 s, so the connect's
		// timeout falls between these two points.
		host.advance(14000);
		assertNull(shadowOf(main).peekNextStartedActivityForResult());
		host.advance(2000);
		assertTrue(host.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
		ShadowActivity.IntentForResult failure = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(FailedActivity.class.getName(), failure.intent.getComponent().getClassName());
		// Once the timeout passes, the button is back in DISABLED while the failure screen awaits
		// its result.
		assertEquals(ConnectionState.DISABLED, shown());

		// The node answers again; retry asks for the VPN again and connects.
		for (Socket socket : queued) {
			// Accepting and closing each queued connection, then closing the client, empties the
			// backlog so the retry can reach the socket.
			stuck.accept().close();
			socket.close();
		}
		// FailedActivity is built from the same intent the home screen started. Clicking the view
		// with that id must finish it, and its result code is then handed to main through the
		// shadow, because the two activities are built separately.
		FailedActivity failed = Robolectric.buildActivity(FailedActivity.class, failure.intent).setup().get();
		failed.findViewById(2131361959).performClick();
		assertTrue(failed.isFinishing());
		shadowOf(main).receiveResult(failure.intent, shadowOf(failed).getResultCode(), null);
		// The retry asks for consent again. That consent is answered as before, and the connect
		// then succeeds through the emptied socket.
		allowVpn();
		assertTrue(host.await(() -> shown() == ConnectionState.CONNECTED));
		stuck.close();
	}
}
