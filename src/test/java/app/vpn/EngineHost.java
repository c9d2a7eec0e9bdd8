package app.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.free.max.speedy.pro.boost.logic.CharonVpnService;
import com.free.max.speedy.pro.boost.logic.VpnStateService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNStatusService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays the host's part for the VPN services under Robolectric, which only records startService
 * and binds nothing on its own: it creates the services, answers the app's bindings with their
 * real binders, and hands each recorded start to its service.
 */
public final class EngineHost {
    public final Application app;
    public final ShadowApplication shadowApp;
    public final ServiceController<OpenVPNService> openVpn;
    public final ServiceController<CharonVpnService> charon;
    public int startId;

    public EngineHost(Application app) {
        this.app = app;
        this.shadowApp = shadowOf(app);
        this.openVpn = Robolectric.buildService(OpenVPNService.class).create();
        // The shadow matches bindings by intent, so the action has to be the one the app binds
        // with.
        bind(new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE), openVpn.get());
        bind(new Intent(app, OpenVPNStatusService.class), Robolectric.buildService(OpenVPNStatusService.class).create().get());
        bind(new Intent(app, VpnStateService.class), Robolectric.buildService(VpnStateService.class).create().get());
        // Created but not bound; this service is only reached through recorded starts in pump().
        this.charon = Robolectric.buildService(CharonVpnService.class).create();
    }

    public void bind(Intent intent, Service service) {
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, service.getClass()), service.onBind(intent));
    }

    /**
     * Runs what is due on the main looper and delivers every recorded service start.
     */
    public void pump() {
        // Runs pending posts first, so services they start are recorded before the loop reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start;
        while ((start = shadowApp.getNextStartedService()) != null) {
            String name = start.getComponent().getClassName();
            if (name.equals(OpenVPNService.class.getName())) {
                // Each start gets a fresh start id, as the system gives, counted across both
                // services.
                openVpn.withIntent(start).startCommand(0, ++startId);
            } else if (name.equals(CharonVpnService.class.getName())) {
                charon.withIntent(start).startCommand(0, ++startId);
            }
            // Idles after each start, so that start's posts run. Any further starts they record
            // are picked up by the same loop.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Moves the main looper's clock on, for delayed posts such as timeouts.
     */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        pump();
    }

    /**
     * Pumps until the condition holds (the engines work on their own threads), at most 10 s. Each
     * round moves the clock one frame on: a shown screen's layout pass holds the main queue until
     * its frame runs.
     */
    public boolean await(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock limit: the engines' own threads need real time. Thread.sleep(20) gives them
        // that time between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // 16 ms is about one 60 Hz frame.
            advance(16);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
