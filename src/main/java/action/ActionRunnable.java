package action;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.log.Logger;
import dispatch.StateHolder;

/**
 * Shared action: kind 2 is ProfileActivity's error listener for the ip-api lookup, kind 4 applies a
 * StateHolder's update on its dispatcher's thread. target must have the kind's type.
 */
public final class ActionRunnable implements Runnable, Response.ErrorListener {
    /**
     * Selects the branch; each interface method accepts only its own kind and throws for any
     * other.
     */
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 4 is a runnable; a kind built for the error listener fails here instead of
        // doing nothing.
        switch (kind) {
            case 4:
                ((StateHolder) target).update();
                return;
            default:
                throw new IllegalStateException("kind " + kind + " is not a runnable");
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only kind 2 is an error listener.
        switch (kind) {
            case 2:
                // The profile keeps what the ipinfo lookup showed; the failure is only logged.
                Logger.v("ip-api lookup failed: " + error);
                return;
            default:
                throw new IllegalStateException("kind " + kind + " is not an error listener");
        }
    }
}
