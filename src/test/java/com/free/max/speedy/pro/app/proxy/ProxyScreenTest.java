/*
 * Robolectric tests of the screen that picks which installed apps the tunnel lets through. setUp
 * installs three packages and clears the stored list, and open builds the screen and polls until
 * the progress bar hides, since the list loads off the main thread. tick clicks a row by package
 * name and ticked reads back the selected rows, both through the adapter's items. The first test
 * follows a pick made from the settings screen through to the allowed apps of the next
 * VpnConnectionManager profile. The second starts from a stored list and ticks every app, which
 * turns allow-all back on.
 */
package com.free.max.speedy.pro.app.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.free.max.speedy.pro.app.settings.SettingsActivity;
import com.free.max.speedy.pro.union.http.response.NodeServer;

import app.common.DateFormats;
import app.network.ServerRepository;
import app.settings.AppPrefs;
import app.settings.SharedPreferencesHolder;
import app.vpn.EngineHost;
import app.vpn.VpnConnectionManager;
import models.AppItem;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProxyScreenTest {

    @Before
    public void setUp() {
        // The holder keeps the previous test's preferences otherwise.
        SharedPreferencesHolder.instances.clear();
        // With the list key gone and the holder cleared, the screen starts as if nothing were
        // stored, where every app counts as allowed.
        AppPrefs.remove("key_allow_app_list_128");
        install("com.example.maps", "Maps");
        install("com.example.chat", "Chat");
        install("com.example.news", "News");
    }

    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // PackageManager shows nonLocalizedLabel as the app's label, so the rows read Maps, Chat
        // and News without any resources.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the screen and waits for the list, loaded off the main thread. */
    private static ProxyActivity open(Intent intent) throws InterruptedException {
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        // Up to 500 polls 10 ms apart, about 5 s; idling the main looper applies the list once the
        // background load posts it.
        for (int i = 0; activity.binding.progressBar.getVisibility() == View.VISIBLE; i++) {
            if (i == 500) {
                fail("the app list never came");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void tick(ProxyActivity activity, String packageName) {
        // A frame lays out the rows of the latest list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would end the test with a NullPointerException.
        List<AppItem> items = activity.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).packageName.equals(packageName)) {
                activity.binding.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        fail(packageName + " is not listed");
    }

    private static List<String> ticked(ProxyActivity activity) {
        List<String> ticked = new ArrayList<>();
        // Names come in adapter order, so any comparison against a list depends on that order.
        for (AppItem item : activity.adapter.items) {
            if (item.selected) {
                ticked.add(item.packageName);
            }
        }
        return ticked;
    }

    @Test
    public void twoAppsPickedFromSettingsAreTheNextTunnelsAllowedApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SettingsActivity.class).setup().get().binding.proxyItem.performClick();
        // The settings screen's proxy item only starts the picker; its intent is taken from the
        // application's queue and the screen is built from it here.
        ProxyActivity activity = open(shadowOf(app).getNextStartedActivity());
        // The rows come in label order, not in the install order Maps, Chat, News.
        assertEquals(Arrays.asList("Chat", "Maps", "News"), Arrays.asList(activity.adapter.items.get(0).label,
                activity.adapter.items.get(1).label, activity.adapter.items.get(2).label));
        // Nothing stored yet: every app is allowed and ticked.
        assertTrue(activity.binding.allowAllSwitch.isSelected());
        // Turning allow-all off clears every tick.
        activity.binding.allowAllSwitch.performClick();
        assertTrue(ticked(activity).isEmpty());

        tick(activity, "com.example.maps");
        tick(activity, "com.example.news");
        // Leaving by back stores the two picks and turns the stored allow-all flag off.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(DateFormats.isAllAppsAllowed());

        // The next tunnel's profile lets through the two picked apps only.
        VpnConnectionManager.instance = null;
        // Nulling the singletons first makes getInstance build a manager that reads the stored
        // list anew.
        ServerRepository.instance = null;
        EngineHost host = new EngineHost(app);
        VpnConnectionManager manager = VpnConnectionManager.getInstance();
        // Host, ports and credentials are filled in so that buildServerBundle can build a bundle;
        // the test reads the profile, not the connection.
        NodeServer node = new NodeServer();
        node.setHost("127.0.0.1");
        node.setOvpnUdpPort(9);
        node.setOvpnTcpPort(9);
        node.setAccessUser("user");
        node.setAccessKey("key");
        manager.startConnection(2, ServerRepository.buildServerBundle(node));
        // False means allowedApps is the set let through, not the set kept out.
        assertFalse(manager.profile.allowedAppsAreDisallowed);
        assertEquals(new HashSet<>(Arrays.asList("com.example.maps", "com.example.news")), manager.profile.allowedApps);
        manager.stopVpn();
        host.pump();
    }

    @Test
    public void theStoredListRestoresTheTicksAndAllowAllRemovesIt() throws Exception {
        // Writes the allow-all flag straight to the preferences as off, next to a stored list
        // holding one package.
        SharedPreferencesHolder.getInstance().prefs.edit().putBoolean("key_if_allowed_all_apps_128", false).apply();
        // The list is comma-separated with a trailing comma; the screen reads one package back
        // from it.
        AppPrefs.putString("key_allow_app_list_128", "com.example.chat,");
        ProxyActivity activity = open(null);
        assertFalse(activity.binding.allowAllSwitch.isSelected());
        assertEquals(Collections.singletonList("com.example.chat"), ticked(activity));

        // Ticking the rest allows all.
        tick(activity, "com.example.maps");
        tick(activity, "com.example.news");
        // Once every app is ticked, the switch turns itself back on.
        assertTrue(activity.binding.allowAllSwitch.isSelected());
        activity.findViewById(com.free.max.speedy.pro.R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(DateFormats.isAllAppsAllowed());
        // With all apps allowed, leaving the screen removes the stored list rather than keeping
        // all three names.
        assertNull(AppPrefs.getString("key_allow_app_list_128"));
    }
}
