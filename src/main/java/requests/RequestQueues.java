package requests;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * A started Volley queue over HttpURLConnection with its cache in the app's cache folder, as
 * Volley.newRequestQueue makes it. Volley's own helper also names the legacy Apache HTTP client for
 * old devices, which this host lacks, so the queue is put together here.
 */
public final class RequestQueues {

    public static RequestQueue newRequestQueue(Context context) {
        // The cache lives in a "volley" folder under getCacheDir(), which the system may clear.
        // HurlStack uses HttpURLConnection.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        // A queue handles nothing until started. Each call starts new dispatcher threads.
        queue.start();
        return queue;
    }
}
