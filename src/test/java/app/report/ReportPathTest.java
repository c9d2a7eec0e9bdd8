package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.free.max.speedy.pro.base.report.param.ConnParam;
import com.free.max.speedy.pro.base.report.param.DisConnParam;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.AppContextHolder;
import app.json.ConnectionSorter;
import app.log.Logger;
import app.network.ServerRepository;
import network.ConnectionManager;
import server.AppServerStandIn;

/**
 * The connection reports reach the app's server (the stand-in) as the events that carry them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ReportPathTest {
    private final AppServerStandIn server = new AppServerStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.application = app;
        MMKV.initialize(app);
        ServerRepository.instance = null;
        server.start(0);
        System.setProperty(ConnectionManager.SERVER_URL_PROPERTY, server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ConnectionManager.SERVER_URL_PROPERTY);
    }

    @Test
    public void connectAndDisconnectReportsReachTheServer() throws Exception {
        ConnParam param = ServerRepository.getInstance().buildConnParam();
        param.setConnIP("node.example");
        param.setConnProtocol("OpenVPN");
        param.setConnResult("1");
        ConnectReporter.report(param);

        String received = server.connectReports.poll(10, TimeUnit.SECONDS);
        assertNotNull(received);
        JSONObject event = new JSONObject(received);
        JSONObject sent = event.getJSONObject("connParam");
        assertEquals("node.example", sent.getString("conn_ip"));
        assertEquals("OpenVPN", sent.getString("con_protocol"));
        assertEquals("1", sent.getString("conn_result"));
        assertEquals(param.getUuid(), sent.getString("uuid"));
        assertEquals(Logger.buildIndex(ConnectionSorter.stringify(param)), event.getString("index"));

        DisConnParam disconnect = DisConnParam.createFromConnectParam(param);
        disconnect.setRxBytes("3800");
        disconnect.setConnDuration("15");
        new DisconnectReporter(ConnectionSorter.stringify(disconnect)).report();
        received = server.disconnectReports.poll(10, TimeUnit.SECONDS);
        assertNotNull(received);
        JSONObject dis = new JSONObject(received).getJSONObject("disConnParam");
        assertEquals("3800", dis.getString("tx"));
        assertEquals("node.example", dis.getString("conn_ip"));
    }
}
