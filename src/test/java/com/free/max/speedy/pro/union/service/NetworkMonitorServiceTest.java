/*
 * Robolectric test of NetworkMonitorService. It starts the process lifecycle and shows a first
 * screen so the app starts the monitor, then builds the service from the intent it started and
 * reads the foreground notice. Network changes are faked by setting the shadow
 * ConnectivityManager's active network and broadcasting CONNECTIVITY_ACTION. Each switch is
 * checked against notification 999, with the VPN manager's state set by hand. The
 * VpnConnectionManager singleton is shared across tests, so the test nulls it first and sets the
 * state back to DISABLED before the listener checks.
 */
package com.free.max.speedy.pro.union.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.free.max.speedy.pro.app.settings.AboutActivity;
import com.free.max.speedy.pro.base.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import app.vpn.ConnectionState;
import app.vpn.VpnConnectionManager;
import network.NetworkUtils;

/**
 * The network monitor: its foreground notice, a notice when the network changes while the VPN is
 * off and none while it is connected; a listener registered twice hears of a change once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetworkMonitorServiceTest {

    /**
     * Marks a connected network of the given type as the active one, broadcasts the change and
     * advances the main looper 1 s, so the receiver and anything it schedules within that time
     * have run.
     */
    private static void switchNetwork(Application app, int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String title(Notification notification) {
        // Throws NullPointerException if the notice has no title.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void noticesNetworkChangesOnlyWhileTheVpnIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Drops any manager an earlier test left, along with its state.
        VpnConnectionManager.instance = null;
        // The host creates the manifest's providers; lifecycle-process's one runs the process
        // lifecycle, whose start (a first screen shown) starts the monitor while the VPN is off.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();
        // Other services may start too; the loop skips their intents until the monitor's, and
        // would fail with a NullPointerException if it never came.
        Intent start = shadowOf(app).getNextStartedService();
        while (!start.getComponent().getClassName().equals(NetworkMonitorService.class.getName())) {
            start = shadowOf(app).getNextStartedService();
        }
        // Only the started intent is queued, so the service is built and given a start command
        // here, with flags 0 and start id 1.
        ServiceController<NetworkMonitorService> controller = Robolectric.buildService(NetworkMonitorService.class, start)
                .create().startCommand(0, 1);
        NetworkMonitorService service = controller.get();
        // Idling lets the service post its foreground notice before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The title is formatted with the app's name.
        assertEquals(app.getString(R.string.notify_is_off_title, app.getString(R.string.app_name)),
                title(shadowOf(service).getLastForegroundNotification()));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notices = shadowOf(manager);
        // Clearing first means a notice found below can only come from this switch.
        manager.cancelAll();
        switchNetwork(app, ConnectivityManager.TYPE_MOBILE);
        assertEquals(app.getString(R.string.notify_net_changed_title), title(notices.getNotification(999)));

        manager.cancelAll();
        // With the manager reporting CONNECTED, the same kind of switch posts nothing.
        VpnConnectionManager.getInstance().state = ConnectionState.CONNECTED;
        switchNetwork(app, ConnectivityManager.TYPE_WIFI);
        assertNull(notices.getNotification(999));
        VpnConnectionManager.getInstance().state = ConnectionState.DISABLED;

        // A listener registered twice is held once, so a change reaches it once.
        List<NetworkUtils.NetworkType> told = new ArrayList<>();
        NetworkMonitorService.NetworkStateListener listener = new NetworkMonitorService.NetworkStateListener() {
            @Override
            public void onDisconnected() {
                // A disconnect is recorded as a null entry.
                told.add(null);
            }

            @Override
            public void onChanged(NetworkUtils.NetworkType networkType) {
                told.add(networkType);
            }
        };
        NetworkMonitorService.NetworkChangeReceiver.INSTANCE.register(listener);
        // Idling after each call lets any registration posted to the main looper take effect
        // before the next.
        shadowOf(Looper.getMainLooper()).idle();
        NetworkMonitorService.NetworkChangeReceiver.INSTANCE.register(listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops anything the listener heard while being registered, so only the switch below
        // counts.
        told.clear();
        switchNetwork(app, ConnectivityManager.TYPE_MOBILE);
        // One entry, not two, shows the second registration added nothing.
        assertEquals(List.of(NetworkUtils.NetworkType.NETWORK_MOBILE), told);
        // Unregistering keeps this listener out of later tests, since INSTANCE is shared.
        NetworkMonitorService.NetworkChangeReceiver.INSTANCE.unregister(listener);
        controller.destroy();
        // The process lifecycle outlives the test: it goes back to the background.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
