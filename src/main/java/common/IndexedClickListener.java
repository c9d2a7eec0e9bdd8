package common;

import android.app.Activity;
import android.view.View;

import com.free.max.speedy.pro.app.home.conn.ConnectBtnView;
import com.free.max.speedy.pro.app.home.conn.FailedActivity;
import com.free.max.speedy.pro.app.home.conn.ReportActivity;
import com.free.max.speedy.pro.app.profile.ProfileActivity;

/**
 * Click listener shared by the connect button, the failure screen and the report screen; kind
 * picks the branch and target must have that branch's type.
 */
public final class IndexedClickListener implements View.OnClickListener {
    /**
     * kind picks the branch: 3 is the connect button, 4 is the failure screen's retry, and any
     * other value is the report screen.
     */
    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // target must have the type of the branch kind picks; any other type throws
        // ClassCastException on the click, not when the listener is built.
        switch (kind) {
            case 3: {
                // The button only passes the tap on; the listener decides from the state.
                ConnectBtnView button = (ConnectBtnView) target;
                if (button.connectListener != null) {
                    button.connectListener.onConnectClick();
                }
                return;
            }
            case 4: {
                // Retry: RESULT_OK tells the home screen (request 30000) to connect again.
                FailedActivity activity = (FailedActivity) target;
                // The result is set before finish because it is delivered only when the activity
                // finishes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            default: {
                // The location on the report opens the IP profile screen.
                ReportActivity activity = (ReportActivity) target;
                ProfileActivity.launch(activity);
            }
        }
    }
}
