package com.free.max.speedy.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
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

import app.vpn.EngineHost;
import lookup.IpLookupStandIn;
import server.AppServerStandIn;

/**
 * Starts the app as its host does (README, "Start the app"): Robolectric creates the manifest's
 * Application, this launches the manifest's launcher activity, runs the main looper until it
 * settles and follows each activity the app starts. It prints the activity shown and writes a PNG
 * of its window to target/app-run.png. The app's server and the IP lookups are their stand-ins,
 * started on this machine. Where Robolectric leaves out the host's part, this plays it: the
 * manifest's content providers are created before the first activity, and the app's bindings to
 * its VPN services are answered with the services' own binders (EngineHost).
 * Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
	@Test
	public void start() throws Exception {
		AppServerStandIn server = new AppServerStandIn();
		// Port 0 lets the system pick a free port; getUrl reports the one actually bound, and the
		// property carries it to the app before any provider or activity below is created.
		server.start(0);
		System.setProperty("app.server.url", server.getUrl());
		IpLookupStandIn.start(AppRun.class.getResourceAsStream("/lookup/lookup-server.p12"), "lookupstandin".toCharArray());
		// This machine's public address as the lookups report it, one of their table's.
		IpLookupStandIn.ownAddress = "203.0.113.10";
		try {
			Application app = RuntimeEnvironment.getApplication();
			// Acquiring a client by each authority makes Robolectric create that provider now. The
			// client is closed at once because only the creation is wanted.
			for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_PROVIDERS).providers) {
				app.getContentResolver().acquireContentProviderClient(provider.authority).close();
			}
			// Created before the launcher activity so that bindings made in its onCreate are
			// answered. The instance is not kept; constructing it is enough here.
			new EngineHost(app);
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity shown = settle(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class), launch).setup());
			// Each activity the shown one starts is launched in turn, as the host would.
			for (Intent next = shadowOf(shown).getNextStartedActivity(); next != null && next.getComponent() != null;
					next = shadowOf(shown).getNextStartedActivity()) {
				// Only the newest activity is followed. Starts recorded by an earlier one after it
				// was replaced are not read, and an intent without a component ends the chain.
				shown = settle(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup());
			}
			System.out.println("Activity shown: " + shown.getClass().getName());
			// Robolectric records service starts on the application without running them, so they
			// are only listed.
			for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
				System.out.println("Service started: " + service.getComponent().getClassName());
			}
			View window = shown.getWindow().getDecorView();
			// The size follows the w360dp-h720dp qualifiers. If the decor view was never laid out,
			// a zero width or height makes createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and the target directory must already
			// exist or the stream fails to open.
			File png = new File("target/app-run.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless, so the quality argument of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
		} finally {
			IpLookupStandIn.stop();
			server.stop();
		}
	}

	/** Runs the main looper, delayed posts included, until nothing is left for the next seconds. */
	private static Activity settle(ActivityController<? extends Activity> controller) throws InterruptedException {
		// Each round gives background threads 100 ms of wall time to post their results, then runs
		// the looper one second ahead so delayed posts fire. Ten rounds take about 1 s of wall
		// time and 10 s of looper time.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		return controller.get();
	}
}
