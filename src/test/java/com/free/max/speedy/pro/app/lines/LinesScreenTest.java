/*
 * Drives LinesActivity in two ways. In the first, it is opened for a result from MainActivity's
 * current line view; picking a row finishes it with RESULT_OK, and the home screen shows the pick
 * once it is restarted. In the second, it is opened alone against AppServerStandIn after
 * ServerRepository and ConnectionManager are reset, and the title bar's action icon reloads the
 * list. Each refresh is awaited by polling the spinner while idling the main looper.
 */
package com.free.max.speedy.pro.app.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.free.max.speedy.pro.app.home.MainActivity;
import com.free.max.speedy.pro.union.http.response.NodeCountry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.network.ServerRepository;
import app.vpn.VpnConnectionManager;
import network.ConnectionManager;
import server.AppServerStandIn;

/**
 * Choosing a line: from the home screen's current line to the list of countries and back, with
 * the chosen country shown as the current line; the title bar's refresh shows the server's new list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LinesScreenTest {

	@Test
	public void chosenCountryBecomesTheCurrentLine() {
		VpnConnectionManager.instance = null;
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		String before = main.binding.currentLineView.titleText.getText().toString();

		main.binding.currentLineView.performClick();
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LinesActivity.class.getName(), opened.intent.getComponent().getClassName());
		// Request 2017 marks the line chooser. home is then paused and stopped as if the new
		// screen covered it.
		assertEquals(2017, opened.requestCode);
		home.pause().stop();

		LinesActivity lines = Robolectric.buildActivity(LinesActivity.class, opened.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = lines.linesFragment.binding.recyclerView;
		List<NodeCountry> countries = lines.linesFragment.adapter.items;
		assertTrue(countries.size() > 1);
		// Skips rows whose title matches the current line, so the pick is sure to change it. The
		// earlier size check does not by itself guarantee such a row exists.
		int pick = 0;
		while (String.valueOf(countries.get(pick).getTitleTrans()).equals(before)) {
			pick++;
		}
		NodeCountry chosen = countries.get(pick);
		// Measuring and laying out the list at 1080 × 1920 by hand binds its rows' view holders.
		// findViewHolderForAdapterPosition returns null for a position that has no bound holder.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		list.findViewHolderForAdapterPosition(pick).itemView.performClick();
		assertTrue(lines.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(lines).getResultCode());

		// No result is handed back here, so the new title comes from what the home screen reads as
		// it restarts and resumes.
		home.restart().start().resume();
		String after = main.binding.currentLineView.titleText.getText().toString();
		assertNotEquals(before, after);
		assertEquals(chosen.getTitleTrans(), after);
	}

	@Test
	public void refreshShowsTheServersNewList() throws Exception {
		VpnConnectionManager.instance = null;
		ServerRepository.instance = null;
		ConnectionManager.instance = null;
		// Port 0 picks a free port. The property is cleared in finally so later tests do not reach
		// a stopped server.
		AppServerStandIn server = new AppServerStandIn();
		server.start(0);
		System.setProperty(ConnectionManager.SERVER_URL_PROPERTY, server.getUrl());
		try {
			LinesActivity lines = Robolectric.buildActivity(LinesActivity.class).setup().get();
			// The first refresh lists six countries in the server's order. Removing NL on the
			// server shows that the next refresh reads the list again rather than keeping the old
			// one.
			assertEquals(List.of("US", "DE", "JP", "GB", "SG", "NL"), tapRefresh(lines));
			server.countries.removeIf(country -> country.code.equals("NL"));
			assertEquals(List.of("US", "DE", "JP", "GB", "SG"), tapRefresh(lines));
		} finally {
			server.stop();
			System.clearProperty(ConnectionManager.SERVER_URL_PROPERTY);
		}
	}

	// Taps the refresh icon, waits for the spinner to stop and returns the rows' country codes.
	private static List<String> tapRefresh(LinesActivity lines) throws InterruptedException {
		SwipeRefreshLayout spinner = (SwipeRefreshLayout) lines.linesFragment.binding.refreshLayout;
		lines.binding.actionIcon.performClick();
		assertTrue(spinner.isRefreshing());
		// Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper
		// each time so the load's posted result is handled.
		for (int i = 0; i < 500 && spinner.isRefreshing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(spinner.isRefreshing());
		List<String> codes = new ArrayList<>();
		for (NodeCountry country : lines.linesFragment.adapter.items) {
			codes.add(country.getCountryCode());
		}
		return codes;
	}
}
