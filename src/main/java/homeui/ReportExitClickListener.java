package homeui;

import android.view.View;

import com.free.max.speedy.pro.app.home.conn.ReportActivity;
import com.free.max.speedy.pro.app.profile.ProfileActivity;

/**
 * Report screen clicks: kind 0 (exit) closes the report and every screen of the app under it;
 * kind 1 (the server's flag) opens the IP profile.
 */
public final class ReportExitClickListener implements View.OnClickListener {
    public final ReportActivity target;
    public final int kind;

    public ReportExitClickListener(ReportActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // finishAffinity also closes the home screen below, so no screen of the app is
                // left on the stack.
                target.finishAffinity();
                return;
            // Every kind but 0 lands here, not only kind 1.
            default:
                ProfileActivity.launch(target);
        }
    }
}
