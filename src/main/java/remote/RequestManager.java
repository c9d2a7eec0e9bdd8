package remote;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * The process's one Volley queue for the IP lookups; the queue itself is made by the first caller
 * that needs it.
 */
public final class RequestManager {
    public static RequestManager instance;
    public final Context context;
    public RequestQueue requestQueue;

    public RequestManager(Context context) {
        // Kept as the application context, so the shared manager holds no screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Only one manager is ever made. Later calls ignore their context argument.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }
}
