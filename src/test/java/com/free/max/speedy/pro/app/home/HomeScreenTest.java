/*
 * Checks MainActivity's home screen under Robolectric. Each test builds a fresh MainActivity after
 * clearing the VpnConnectionManager and TrafficMonitor singletons. It then drives the screen
 * either through the manager's state or by calling the connect button's setConnectState directly.
 * Assertions read the fragment's ConnectBtnView fields and the binding's views, and started
 * activities are popped from the activity's shadow. Traffic figures come from ShadowTrafficStats
 * counters, and the main looper's clock is moved so the monitor's ticks run.
 */
package com.free.max.speedy.pro.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.free.max.speedy.pro.app.home.conn.ConnectBtnView;
import com.free.max.speedy.pro.app.profile.ProfileActivity;
import com.free.max.speedy.pro.app.proxy.ProxyActivity;
import com.free.max.speedy.pro.app.settings.SettingsActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import app.network.ServerRepository;
import app.traffic.TrafficMonitor;
import app.vpn.ConnectionState;
import app.vpn.VpnConnectionManager;

/**
 * The home screen: the connect panel in the manager's state, the tabs, and the button's layout for
 * each group of states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeScreenTest {
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() {
		// Nulling these singletons makes the next getInstance build new ones, so no state or
		// pending ticks from an earlier test reach this activity. The repository is kept, but its
		// connecting flag is reset because the lines tab reads it.
		VpnConnectionManager.instance = null;
		TrafficMonitor.instance = null;
		ServerRepository.getInstance().connecting = false;
		// setup() runs create, start and resume, so the connect fragment is added and its button
		// bound before any test reads them.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@Test
	public void homeShowsTheConnectPanelIdleAndATabOpensItsScreen() {
		// With a fresh manager the button starts in DISABLED, the state whose layout shows the
		// error text.
		assertTrue(main.connFragment.isAdded());
		ConnectBtnView button = main.connFragment.connectButton;
		assertEquals(ConnectionState.DISABLED, button.connectState);
		assertEquals(View.VISIBLE, button.errorText.getVisibility());

		// Each tab click starts one activity, and nextStarted pops the oldest from the shadow's
		// queue, so the three checks must follow the click order.
		main.binding.flTabBg1.performClick();
		assertEquals(SettingsActivity.class.getName(), nextStarted());
		main.binding.flTabBg2.performClick();
		assertEquals(ProfileActivity.class.getName(), nextStarted());
		main.binding.flTabBg3.performClick();
		assertEquals(ProxyActivity.class.getName(), nextStarted());
	}

	/**
	 * Pops the oldest activity main started. If none was started, the chained calls fail with a
	 * NullPointerException.
	 */
	private String nextStarted() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Joins the four traffic views with single spaces, for example "512 B 1.5 KB" for 512 bytes
	 * down and 1536 bytes up.
	 */
	private String figures() {
		return main.binding.tvDownloadAmount.getText() + " " + main.binding.tvDownloadAmountUnit.getText() + " "
				+ main.binding.tvUploadAmount.getText() + " " + main.binding.tvUploadAmountUnit.getText();
	}

	@Test
	public void trafficSinceTheConnectReachesTheHomeScreenOnEachTick() {
		// The device's counters before the connect; the session counts from there.
		ShadowTrafficStats.setTotalRxBytes(4000);
		ShadowTrafficStats.setTotalTxBytes(9000);
		// The idle runs what the state change posted before the counters move, so only the
		// increments set afterwards count toward the session.
		VpnConnectionManager.getInstance().setState(ConnectionState.CONNECTED);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowTrafficStats.setTotalRxBytes(4000 + 512);
		ShadowTrafficStats.setTotalTxBytes(9000 + 1536);
		// The first tick comes 2.2 s after the manager's start, then one each second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
		// 512 received bytes show as "512 B", and 1536 sent bytes show as 1536 / 1024 = 1.5 in
		// "KB".
		assertEquals("512 B 1.5 KB", figures());
		// Only the download grows, to 3 × 1024 × 1024 bytes over the baseline, which shows as "3.0
		// MB". The upload figure stays as it was.
		ShadowTrafficStats.setTotalRxBytes(4000 + 3 * 1024 * 1024);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("3.0 MB 1.5 KB", figures());

		// The connect button's timer stops with the screen.
		ConnectBtnView button = main.connFragment.connectButton;
		// hasMessages(1000) checks the button handler's queue for that message code, so this holds
		// only while a timer tick is still queued.
		assertTrue(button.handler.hasMessages(1000));
		controller.pause().stop().destroy();
		assertFalse(button.handler.hasMessages(1000));
	}

	@Test
	public void linesTabIsRefusedWhileConnecting() {
		// Assigns the field directly instead of calling setState. The click handler therefore sees
		// CONNECTING even though nothing else was told.
		VpnConnectionManager.getInstance().state = ConnectionState.CONNECTING;
		main.binding.currentLineView.performClick();
		// No activity starts and a toast shows instead. The expected text is fetched with
		// getString from the same resource number, so the check follows whatever that resource
		// holds.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(2131952377), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonLayoutFollowsTheStateGroup() {
		ConnectBtnView button = main.connFragment.connectButton;

		// setConnectState is called on the view alone, so these checks cover the button's layout
		// and not the manager.
		button.setConnectState(ConnectionState.CONNECTED);
		assertTrue(button.connectButton.isSelected());
		assertEquals(View.VISIBLE, button.timerText.getVisibility());
		assertEquals(View.GONE, button.connectingProgress.getVisibility());

		// The four busy states share one layout: the connecting spinner and status text are shown,
		// the timer is hidden and the button is not selected.
		for (ConnectionState busy : new ConnectionState[] {ConnectionState.SELECTING, ConnectionState.LOADING,
				ConnectionState.CONNECTING, ConnectionState.TESTING}) {
			button.setConnectState(busy);
			assertFalse(button.connectButton.isSelected());
			assertEquals(View.VISIBLE, button.connectingProgress.getVisibility());
			assertEquals(View.VISIBLE, button.statusText.getVisibility());
			assertEquals(View.GONE, button.timerText.getVisibility());
		}

		// DISCONNECTING swaps the connecting spinner for secondaryProgress.
		button.setConnectState(ConnectionState.DISCONNECTING);
		assertEquals(View.VISIBLE, button.secondaryProgress.getVisibility());
		assertEquals(View.GONE, button.connectingProgress.getVisibility());

		// Coming right after DISCONNECTING, this checks that DISABLED hides the secondary spinner
		// and the status text again and shows only the error text.
		button.setConnectState(ConnectionState.DISABLED);
		assertEquals(View.VISIBLE, button.errorText.getVisibility());
		assertEquals(View.GONE, button.statusText.getVisibility());
		assertEquals(View.GONE, button.secondaryProgress.getVisibility());
	}
}
