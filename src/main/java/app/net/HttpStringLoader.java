/*
 * Fetches a URL with a GET request through the given OkHttpClient, sending the User-Agent from
 * HttpClients, and returns the body text from call(). Any error, including a status of 400 or
 * above, is caught and printed, and call() then returns null, so callers must check for null.
 */
package app.net;

import android.text.TextUtils;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.log.Logger;
import app.io.SessionUtils;
import app.http.HttpClients;

public final class HttpStringLoader implements Callable<String> {
    public final OkHttpClient client;
    public final String url;

    public HttpStringLoader(OkHttpClient client, String url) {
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
            // Only codes of 400 and above are rejected here; a 204 or 304 goes on to the body
            // check.
            if (code >= 400) {
                throw new RuntimeException("response code error = " + code);
            }

            ResponseBody body = response.body();
            if (body == null) {
                throw new RuntimeException("response body is null");
            }

            String temp = body.string();
            // result is set before the emptiness check, so an empty body returns an empty string
            // rather than null, while the exception is still printed.
            result = temp;
            if (TextUtils.isEmpty(temp)) {
                throw new RuntimeException("response body is empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SessionUtils.closeQuietly(response);
        }
        return result;
    }
}
