/*
 * Turns a connect result into JSON and posts it to the app server without waiting. report wraps a
 * ConnParam in a ReportConnectEvent and hands it to send, which DisconnectReporter also calls with
 * its own path. The request is queued on OkHttp's dispatcher, so callers never block and get no
 * result back.
 */
package app.report;

import com.free.max.speedy.pro.base.report.event.ReportConnectEvent;
import com.free.max.speedy.pro.base.report.param.ConnParam;

import java.io.IOException;

import app.http.HttpClients;
import app.json.ConnectionSorter;
import app.log.Logger;
import network.ConnectionManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the result of a connect attempt to the app's server.
 */
public final class ConnectReporter {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void report(ConnParam param) {
        send("/report/connect", ConnectionSorter.stringify(new ReportConnectEvent(param)));
    }

    /**
     * Posts the JSON to the app server's path in the background; a failure is only logged.
     */
    public static void send(final String path, String json) {
        Logger.v("report " + path + " = " + json);
        // The User-Agent is removed before it is added so that the request carries exactly one,
        // the app's own.
        Request request = new Request.Builder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", HttpClients.getUserAgent())
                .url(ConnectionManager.getServerUrl() + path)
                .post(RequestBody.create(JSON, json))
                .build();
        HttpClients.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.v("report " + path + " response code = " + response.code());
                // Closing the response frees its connection; the body is never read.
                response.close();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
        });
    }
}
