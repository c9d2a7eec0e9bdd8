package com.free.max.speedy.pro.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;

import com.free.max.speedy.pro.app.home.MainActivity;
import com.free.max.speedy.pro.union.service.NetworkMonitorService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.settings.SharedPreferencesHolder;
import app.vpn.ConnectionState;
import app.vpn.VpnConnectionManager;

/**
 * The start screen as the host opens it: the launcher activity of the manifest, held on its first
 * layout until the stored flag is set, then on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartScreenTest {
	private Application app;
	private Intent launch;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Clears the holder so each test reads the preferences afresh.
		SharedPreferencesHolder.instances.clear();
		// The launch intent comes from the manifest's launcher entry.
		launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	private static void storeFlag(boolean value) {
		// commit writes before returning, so the flag is in place before the next screen is built.
		SharedPreferencesHolder.getInstance().prefs.edit().putBoolean("l11lllllll", value).commit();
	}

	private String nextStarted() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private List<String> startedServices() {
		List<String> names = new ArrayList<>();
		// Each call takes one started service off the queue, so this drains everything started
		// since the last call.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
			names.add(started.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void appComesUpOnTheStartScreenAndGoesOnToHomeOnceTheFlagIsSet() {
		assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
		storeFlag(false);
		StartActivity first = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		// A full second with the flag unset: the screen must not move on by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(nextStarted());

		// The button accepts: the flag is stored and the home screen opens.
		first.binding.actionButton.performClick();
		assertTrue(SharedPreferencesHolder.getInstance().prefs.getBoolean("l11lllllll", false));
		assertEquals(MainActivity.class.getName(), nextStarted());

		// Later starts go on to the home screen by themselves.
		Robolectric.buildActivity(StartActivity.class, launch).setup();
		// With the flag set, the home screen follows within 300 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(MainActivity.class.getName(), nextStarted());
	}

	@Test
	public void flagPicksTheProgressOrTheContentLayout() {
		storeFlag(false);
		StartActivity unset = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		assertEquals(View.VISIBLE, unset.binding.progressLayout.getVisibility());
		assertEquals(View.GONE, unset.binding.contentLayout.getVisibility());
		// The icon leaves without accepting.
		unset.binding.iconView.performClick();
		assertTrue(unset.isFinishing());
		assertFalse(SharedPreferencesHolder.getInstance().prefs.getBoolean("l11lllllll", false));

		storeFlag(true);
		StartActivity set = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		assertEquals(View.GONE, set.binding.progressLayout.getVisibility());
		assertEquals(View.VISIBLE, set.binding.contentLayout.getVisibility());
	}

	@Test
	public void foregroundRefreshRunsOnEachReturnUnlessAVpnIsUp() throws Exception {
		// The host creates the manifest's content providers (Robolectric does not): the lifecycle
		// library's one starts the process lifecycle that the app's DataManager observes.
		for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PROVIDERS).providers) {
			app.getContentResolver().acquireContentProviderClient(provider.authority).close();
		}
		// Resets the manager so its state does not carry over from an earlier test.
		VpnConnectionManager.instance = null;
		storeFlag(false);
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launch).setup();
		String monitor = NetworkMonitorService.class.getName();
		// The first start with no VPN up starts the monitor.
		assertTrue(startedServices().contains(monitor));

		// Connected first, then disabled: only the second return may start the monitor.
		for (ConnectionState vpn : new ConnectionState[] {ConnectionState.CONNECTED, ConnectionState.DISABLED}) {
			// To the background (the process stops 0.7 s after the last activity) and back.
			start.pause().stop();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// The state is set while in the background, before the screen comes back.
			VpnConnectionManager.getInstance().state = vpn;
			start.restart().resume();
			// startedServices drains the queue, so each round sees only what that return started.
			assertEquals(vpn != ConnectionState.CONNECTED, startedServices().contains(monitor));
		}
		// The process lifecycle outlives the test: it is left in the background.
		start.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
