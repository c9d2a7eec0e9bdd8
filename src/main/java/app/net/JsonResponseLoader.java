/*
 * Performs a GET with the HttpClients User-Agent and returns the raw body text only when it is a
 * JSON object holding an object field named data. Every failure, from a status of 400 or more to
 * unparsable JSON, is caught and printed, and call() returns null.
 */
package app.net;

import android.text.TextUtils;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.log.Logger;
import app.io.SessionUtils;
import app.http.HttpClients;

public final class JsonResponseLoader implements Callable<String> {
    public final OkHttpClient client;
    public final String url;

    public JsonResponseLoader(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public String call() {
        Response response = null;
        String result = null;
        try {
            Logger.v("start load url = " + url);
            Request request = new Request.Builder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", HttpClients.getUserAgent())
                    .url(url)
                    .build();
            response = client.newCall(request).execute();

            int code = response.code();
            Logger.v("response code = " + code);
            if (code >= 400) {
                throw new RuntimeException("response code error = " + code);
            }

            ResponseBody body = response.body();
            if (body == null) {
                throw new RuntimeException("response body is null");
            }

            String temp = body.string();
            if (TextUtils.isEmpty(temp)) {
                throw new RuntimeException("response body is empty");
            }
            Logger.v("temp result = " + temp);
            // new JSONObject throws JSONException on text that is not an object, such as a
            // top-level array, and the catch turns that into a null result.
            JSONObject json = new JSONObject(temp);
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                throw new RuntimeException("response body is empty");
            }
            // The whole body string is returned, not the data object, so callers parse it again.
            result = temp;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SessionUtils.closeQuietly(response);
        }
        return result;
    }
}
