/*
 * Checks ReportActivity: its city and connected-time timer when opened from a connect, its share
 * and profile menu items, and its rating stars, whose visibility depends on keys in Prefs. setUp
 * pauses the choreographer and resets Prefs and ServerRepository so both bind to this test's
 * application. It then places a server with the city "Frankfurt" in the repository. The timer test
 * rewinds the repository's startTime and sleeps for real as well as idling the main looper. The
 * rating tests open the screen with "action_stop" and read and write the Prefs keys around each
 * open.
 */
package com.free.max.speedy.pro.app.home.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.free.max.speedy.pro.R;
import com.free.max.speedy.pro.app.comment.RateStarView;
import com.free.max.speedy.pro.app.home.MainActivity;
import com.free.max.speedy.pro.app.profile.ProfileActivity;
import com.free.max.speedy.pro.union.http.response.NodeServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import app.common.AppCounters;
import app.network.ServerRepository;
import app.vpn.ConnectionState;
import app.vpn.VpnConnectionManager;
import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReportScreenTest {

    @Before
    public void setUp() {
        // The rating stars animate without end: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Both hold the previous test's application otherwise.
        Prefs.initialized.set(false);
        ServerRepository.instance = null;
        // A NodeServer with only a city and a country code. The location text is expected to show
        // the city.
        NodeServer server = new NodeServer();
        server.setCity("Frankfurt");
        server.setCountryCode("DE");
        ServerRepository.getInstance().currentServer = server;
    }

    /**
     * Opens the report with the given action. It idles the main looper so the work posted during
     * setup has run before the caller reads the views.
     */
    private static ReportActivity open(String action) {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, new Intent(action)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Parses "HH:MM:SS" into seconds, so "01:02:05" gives 3600 + 120 + 5 = 3725.
     */
    private static long seconds(TextView timer) {
        String[] parts = timer.getText().toString().split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    @Test
    public void aConnectionOpensTheReportWithTheCityATickingTimerAndItsMenu() throws Exception {
        VpnConnectionManager.instance = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The engine reports the tunnel up; the connect panel opens the report.
        AppCounters.connectCount = 1;
        VpnConnectionManager.getInstance().setState(ConnectionState.CONNECTED);
        // Past the next frame, which holds the queue while the choreographer is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The home screen only records the start. The report is then built from that intent by
        // hand, because Robolectric does not launch started activities.
        Intent report = shadowOf(main).getNextStartedActivity();
        // As if connected 1 h 2 min 5 s ago.
        ServerRepository.getInstance().startTime -= 3725_000L;
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class, report).setup();
        ReportActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("Frankfurt", activity.binding.locationText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.startContent.getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        long first = seconds(activity.binding.progressText);
        assertTrue(first >= 3725 && first < 3735);
        tick();
        assertTrue(seconds(activity.binding.progressText) > first);
        // Away on another screen and back: the timer goes on.
        controller.pause().stop();
        tick();
        controller.restart().resume();
        long back = seconds(activity.binding.progressText);
        tick();
        assertTrue(seconds(activity.binding.progressText) > back);

        // Share goes through a chooser that wraps an ACTION_SEND whose text holds the package
        // name. Both menu starts are read from the application's shadow, not the activity's.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        shadowOf(activity).clickMenuItem(R.id.action_profile);
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** One second on the wall clock (the timer reads it) and on the main looper's. */
    private static void tick() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void ratingStarsShowUnlessRatedWellOrStillMasked() {
        SharedPreferences prefs = Prefs.get();
        // has_rate_good_key set to true hides the stars. After the preferences are cleared, they
        // show again.
        prefs.edit().putBoolean("has_rate_good_key", true).apply();
        assertEquals(View.GONE, open("action_stop").findViewById(R.id.rate_star_view).getVisibility());

        prefs.edit().clear().apply();
        assertEquals(View.VISIBLE, open("action_stop").findViewById(R.id.rate_star_view).getVisibility());

        // Masked at try 5: each showing counts, and the 25th shows the stars again and unmasks.
        prefs.edit().putBoolean("is_mask_key", true).putLong("mask_start_times_key", 5).putInt("rate_try_show_times_key", 23).apply();
        // Starting from 23, this open makes the count 24, and the stars stay hidden with the mask
        // still set. The next open makes 25, the stars show and is_mask_key turns false.
        assertEquals(View.GONE, open("action_stop").findViewById(R.id.rate_star_view).getVisibility());
        assertTrue(prefs.getBoolean("is_mask_key", false));
        assertEquals(View.VISIBLE, open("action_stop").findViewById(R.id.rate_star_view).getVisibility());
        assertFalse(prefs.getBoolean("is_mask_key", true));
        assertEquals(25, prefs.getInt("rate_try_show_times_key", 0));
    }

    @Test
    public void aLowStarMasksTheRatingAndTheTopStarOpensTheStore() {
        SharedPreferences prefs = Prefs.get();
        RateStarView stars = open("action_stop").findViewById(R.id.rate_star_view);
        // The third star is clicked and the looper is moved a second for its handling. The mask is
        // set, and the current try count is stored as the mask's start, so the two keys compare
        // equal.
        stars.star3.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs.getBoolean("is_mask_key", false));
        assertEquals(prefs.getInt("rate_try_show_times_key", 0), prefs.getLong("mask_start_times_key", -1));

        // Cleared again so the top-star case starts from a screen that has never been rated or
        // masked.
        prefs.edit().clear().apply();
        stars = open("action_stop").findViewById(R.id.rate_star_view);
        // The top star sets has_rate_good_key, hides the star view and starts an ACTION_VIEW whose
        // URI holds the package name.
        stars.star5.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs.getBoolean("has_rate_good_key", false));
        assertEquals(View.GONE, stars.getVisibility());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains(RuntimeEnvironment.getApplication().getPackageName()));
    }
}
