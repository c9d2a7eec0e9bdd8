package com.free.max.speedy.pro.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.free.max.speedy.pro.app.home.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.settings.SharedPreferencesHolder;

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
		SharedPreferencesHolder.instances.clear();
		launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	private static void storeFlag(boolean value) {
		SharedPreferencesHolder.getInstance().prefs.edit().putBoolean("l11lllllll", value).commit();
	}

	private String nextStarted() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void appComesUpOnTheStartScreenAndGoesOnToHomeOnceTheFlagIsSet() {
		assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
		storeFlag(false);
		StartActivity first = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(nextStarted());

		// The button accepts: the flag is stored and the home screen opens.
		first.binding.actionButton.performClick();
		assertTrue(SharedPreferencesHolder.getInstance().prefs.getBoolean("l11lllllll", false));
		assertEquals(MainActivity.class.getName(), nextStarted());

		// Later starts go on to the home screen by themselves.
		Robolectric.buildActivity(StartActivity.class, launch).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(MainActivity.class.getName(), nextStarted());
	}

	@Test
	public void flagPicksTheProgressOrTheContentLayout() {
		storeFlag(false);
		StartActivity unset = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		assertEquals(View.VISIBLE, unset.binding.progressLayout.getVisibility());
		assertEquals(View.GONE, unset.binding.contentLayout.getVisibility());

		storeFlag(true);
		StartActivity set = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		assertEquals(View.GONE, set.binding.progressLayout.getVisibility());
		assertEquals(View.VISIBLE, set.binding.contentLayout.getVisibility());
	}
}
