/*
 * Robolectric tests of the profile screen, which looks up one address and fills the ISP, host,
 * country, city and region fields and the flag from the replies. The address is the current
 * server's host while the VPN manager reports CONNECTED, and otherwise the device's own address as
 * IpLookupStandIn gives it. The tests drive the screen through the static singletons of
 * RequestManager, ServerRepository and VpnConnectionManager, which setUp nulls before each test.
 * Replies arrive on other threads and reach the views through the main looper, so each check waits
 * with waitFor, which keeps running that looper. The last test calls the app's IP check directly
 * and reads back what it stored in AppPrefs.
 */
package com.free.max.speedy.pro.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.free.max.speedy.pro.R;
import com.free.max.speedy.pro.union.http.response.NodeServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.common.DateFormats;
import app.http.HttpClients;
import app.network.ServerRepository;
import app.settings.AppPrefs;
import app.vpn.ConnectionState;
import app.vpn.VpnConnectionManager;
import countries.FlagResolver;
import lookup.IpLookupStandIn;
import okhttp3.Dispatcher;
import remote.RequestManager;

/**
 * The lookups go to lookup.IpLookupStandIn, which the test JVM reaches under the services' own
 * names (see the surefire argLine in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfileScreenTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, handing IpLookupStandIn the PKCS#12 key store from the test
        // resources and its password.
        IpLookupStandIn.start(getClass().getResourceAsStream("/lookup/lookup-server.p12"), "lookupstandin".toCharArray());
        // Null leaves the device's own address unknown to the lookups, the case the IP check test
        // starts from; tests that need an address set it themselves after this.
        IpLookupStandIn.ownAddress = null;
        // These hold the previous test's application otherwise.
        RequestManager.instance = null;
        ServerRepository.instance = null;
        VpnConnectionManager.instance = null;
    }

    /**
     * Polls the condition up to 500 times, 20 ms apart, so the lookups get about 10 s before the
     * test fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 500) {
                fail("no answer from the lookups");
            }
            Thread.sleep(20);
            // Runs whatever the lookup callbacks posted to the main thread; without it the views
            // never change and the loop times out.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Must run after setUp has cleared the singletons, so that getInstance hands back the managers
     * this screen will read; setup() takes the activity through create, start and resume.
     */
    private static ProfileActivity openWhileConnectedTo(String host) {
        VpnConnectionManager.getInstance().state = ConnectionState.CONNECTED;
        NodeServer server = new NodeServer();
        server.setHost(host);
        ServerRepository.getInstance().currentServer = server;
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(ProfileActivity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheConnectedServersAddressThenTheDevicesOwn() throws Exception {
        ProfileActivity server = openWhileConnectedTo("203.0.113.10");
        // The ipinfo.io reply wins over ip-api.com's, whichever comes first.
        waitFor(() -> text(server, R.id.tv_isp).equals("AS64500 Example Hosting GmbH"));
        assertEquals("203.0.113.10", text(server, R.id.tv_host));
        // The expected name comes from the same FlagResolver table, so what is checked is the
        // country code the lookup gave, DE.
        assertEquals(FlagResolver.countryNames.get("DE"), text(server, R.id.tv_country));
        assertEquals("Frankfurt am Main", text(server, R.id.tv_city));
        assertEquals("Hesse", text(server, R.id.tv_region));
        assertNotNull(server.binding.flagImage.getDrawable());

        VpnConnectionManager.getInstance().state = ConnectionState.DISABLED;
        IpLookupStandIn.ownAddress = "198.51.100.23";
        ProfileActivity own = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> text(own, R.id.tv_isp).equals("AS64501 Example Broadband KK"));
        assertEquals("198.51.100.23", text(own, R.id.tv_host));
        assertEquals(FlagResolver.countryNames.get("JP"), text(own, R.id.tv_country));
        assertEquals("Osaka", text(own, R.id.tv_city));
    }

    @Test
    public void aFailedLookupLeavesTheScreenUsable() throws Exception {
        // The lookups give no usable answer for this address.
        ProfileActivity activity = openWhileConnectedTo("192.0.2.200");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.ip_lookup_failed), ShadowToast.getTextOfLatestToast());
        // loaded stays false after the failed lookup, yet the back button still finishes the
        // screen.
        assertFalse(activity.loaded);
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Waits until every lookup the app's HTTP client started has run its callback. */
    private static void awaitIpCheck() throws InterruptedException {
        // The client is shared by the whole app, so this also waits for calls started outside the
        // test body.
        Dispatcher dispatcher = HttpClients.getClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
    }

    @Test
    public void theIpCheckKeepsRepliesWithTheirAddressAndReadsThemBack() throws Exception {
        // Lets any check already under way finish first, so its replies cannot be stored after the
        // keys below are removed.
        awaitIpCheck();
        AppPrefs.remove("pref_last_ip_info_key_128");
        AppPrefs.remove("pref_last_ip_api_key_128");
        // key_isp_test is the value the debug screen's ISP field writes; removing it lets getIsp
        // answer from the stored replies.
        AppPrefs.remove("key_isp_test");

        // This machine's address is unknown to both services: ipinfo.io's failure reply has no
        // "ip" and is dropped; ip-api.com's names the address asked about and is kept.
        ServerRepository.checkVpnAndFetchIp();
        awaitIpCheck();
        assertNull(AppPrefs.getString("pref_last_ip_info_key_128"));
        assertNotNull(AppPrefs.getString("pref_last_ip_api_key_128"));

        IpLookupStandIn.ownAddress = "203.0.113.10";
        ServerRepository.checkVpnAndFetchIp();
        awaitIpCheck();
        // The ipinfo.io reply's ISP carries the AS number, which the ip-api.com answer below
        // lacks.
        assertEquals("AS64500 Example Hosting GmbH", DateFormats.getIsp());
        assertEquals("DE", DateFormats.getCachedCountry());
        // Without the ipinfo.io reply, ip-api.com's answers.
        AppPrefs.remove("pref_last_ip_info_key_128");
        assertEquals("Example Hosting GmbH", DateFormats.getIsp());
        assertEquals("DE", DateFormats.getCachedCountry());
    }
}
