package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.free.max.speedy.pro.union.http.response.NodeCountry;
import com.free.max.speedy.pro.union.http.response.NodeServer;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.AppContextHolder;
import app.network.ServerRepository;
import app.settings.AppPrefs;
import connection.BackgroundThread;
import server.AppServerStandIn;
import server.SubServerPresenter;

/**
 * The server list's back end against the server stand-in: the bundled list until the server has
 * answered, then the server's list (free countries only, its nearest); a failed reply keeps that
 * list, and a failed detail load reaches the load-failed listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServerListBackEndTest {
    private final AppServerStandIn server = new AppServerStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.application = app;
        MMKV.initialize(app);
        AppPrefs.remove("lllllllll1_128");
        AppPrefs.putString("key_user_country_test", "JP");
        ServerRepository.instance = null;
        ConnectionManager.instance = null;
        SubServerPresenter.instance = null;
        server.start(0);
        System.setProperty(ConnectionManager.SERVER_URL_PROPERTY, server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ConnectionManager.SERVER_URL_PROPERTY);
    }

    private static List<String> codes(List<NodeCountry> countries) {
        List<String> codes = new ArrayList<>();
        for (NodeCountry country : countries) codes.add(country.getCountryCode());
        return codes;
    }

    private static void loadList() throws InterruptedException {
        BackgroundThread thread = new BackgroundThread();
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listComesFromServerOverAssetAndSurvivesAFailedReply() throws Exception {
        ServerRepository repository = ServerRepository.getInstance();
        // Nothing stored yet: the bundled asset, free countries only, its nearest.
        assertEquals(List.of("US", "DE", "JP", "GB", "SG"), codes(repository.getCountryList()));
        assertEquals("DE", repository.findNearestCountry().getCountryCode());

        loadList();
        // The server's reply is stored and read instead; the user's country is its nearest.
        assertEquals(List.of("US", "DE", "JP", "GB", "SG", "NL"), codes(repository.getCountryList()));
        NodeCountry japan = repository.findNearestCountry();
        assertEquals("JP", japan.getCountryCode());

        // The server's detail of the chosen country becomes the selected server.
        ConnectionManager manager = ConnectionManager.getInstance();
        AtomicInteger finished = new AtomicInteger();
        AtomicInteger failed = new AtomicInteger();
        manager.loadFailedListener = failed::incrementAndGet;
        ServerDetailTask task = new ServerDetailTask(manager, japan.getId());
        task.start();
        manager.addListener(new ConnectionManager.ServerDetailCallback() {
            @Override
            public void onPingFinished() {
                finished.incrementAndGet();
            }

            @Override
            public void onPingProgress() {
            }
        });
        assertTrue(SubServerPresenter.getInstance().isPinging());
        task.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished.get());
        assertFalse(SubServerPresenter.getInstance().isPinging());
        NodeServer selected = SubServerPresenter.getInstance().getSelectedServer();
        assertNotNull(selected);
        assertEquals("JP", selected.getCountryCode());
        assertEquals(server.nodeHost, selected.getHost());

        // The server goes away: the list stays, and a detail load fails to the listener.
        server.stop();
        loadList();
        assertEquals(List.of("US", "DE", "JP", "GB", "SG", "NL"), codes(repository.getCountryList()));
        task = new ServerDetailTask(manager, japan.getId());
        task.start();
        task.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed.get());
        assertEquals(1, finished.get());
        assertFalse(SubServerPresenter.getInstance().isPinging());
    }
}
