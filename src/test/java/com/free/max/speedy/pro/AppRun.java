package com.free.max.speedy.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import lookup.IpLookupStandIn;
import server.AppServerStandIn;

/**
 * Starts the app as its host does (README, "Start the app"): Robolectric creates the manifest's
 * Application, this launches the manifest's launcher activity, runs the main looper until it
 * settles and follows each activity the app starts. It prints the activity shown and writes a PNG
 * of its window to target/app-run.png. The app's server is its stand-in, started on this machine.
 * Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
	@Test
	public void start() throws Exception {
		AppServerStandIn server = new AppServerStandIn();
		server.start(0);
		// The IP check at start asks the lookup services, which resolve to this machine.
		IpLookupStandIn.start(AppRun.class.getResourceAsStream("/lookup/lookup-server.p12"), "lookupstandin".toCharArray());
		System.setProperty("app.server.url", server.getUrl());
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity shown = settle(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class), launch).setup());
			// Each activity the shown one starts is launched in turn, as the host would.
			for (Intent next = shadowOf(shown).getNextStartedActivity(); next != null && next.getComponent() != null;
					next = shadowOf(shown).getNextStartedActivity()) {
				shown = settle(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup());
			}
			System.out.println("Activity shown: " + shown.getClass().getName());
			View window = shown.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			File png = new File("target/app-run.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
		} finally {
			server.stop();
			IpLookupStandIn.stop();
		}
	}

	/** Runs the main looper, delayed posts included, until nothing is left for the next seconds. */
	private static Activity settle(ActivityController<? extends Activity> controller) throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		return controller.get();
	}
}
