package errors;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.free.max.speedy.pro.R;
import com.free.max.speedy.pro.app.profile.ProfileActivity;

import app.io.SessionUtils;
import app.log.Logger;

/**
 * A failed IP lookup of the profile screen: the screen keeps what it shows and says the lookup
 * failed.
 */
public final class ErrorHandler implements Response.ErrorListener {
    /**
     * This reference keeps the screen alive until Volley delivers the error.
     */
    public final ProfileActivity activity;

    public ErrorHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error's text goes only to the log. The toast just says the lookup failed.
        Logger.v("ip lookup failed: " + error);
        // A reply can arrive after the screen has closed, and a finishing screen gets no toast.
        if (!activity.isFinishing()) {
            SessionUtils.showToast(activity, R.string.ip_lookup_failed);
        }
    }
}
