package homeui;

import android.view.View;

import com.free.max.speedy.pro.app.home.conn.ReportActivity;
import com.free.max.speedy.pro.app.profile.ProfileActivity;

/**
 * Report screen clicks: kind 0 closes the report, kind 1 (the location) opens the IP profile of
 * the address the traffic leaves from.
 */
public final class ReportClickListener implements View.OnClickListener {
    public final ReportActivity target;
    public final int kind;

    /**
     * The arguments come target first, then kind, which is the reverse of IndexedClickListener.
     */
    public ReportClickListener(ReportActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                target.finish();
                return;
            // Every kind but 0 lands here, not only kind 1.
            default:
                ProfileActivity.launch(target);
        }
    }
}
