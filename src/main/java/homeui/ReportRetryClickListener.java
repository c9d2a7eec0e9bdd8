package homeui;

import android.content.Intent;
import android.view.View;

import com.free.max.speedy.pro.app.home.MainActivity;
import com.free.max.speedy.pro.app.home.conn.ReportActivity;
import com.free.max.speedy.pro.app.profile.ProfileActivity;

/**
 * Report screen clicks: kind 0 (retry) leaves the report for the home screen, where the connect
 * button is; kind 1 (the server's flag) opens the IP profile.
 */
public final class ReportRetryClickListener implements View.OnClickListener {
    public final ReportActivity target;
    public final int kind;

    public ReportRetryClickListener(ReportActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The home screen already below is brought back rather than started again.
                Intent intent = new Intent(target, MainActivity.class);
                // This tells the home screen the start came from the report's retry.
                intent.putExtra("key_start_from", "report_retry");
                // CLEAR_TOP closes the screens above an existing home screen. SINGLE_TOP hands it
                // the intent through onNewIntent; without that flag, CLEAR_TOP would create the
                // home screen anew.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                target.startActivity(intent);
                // The report is closed whether or not a home screen was already below.
                target.finish();
                return;
            default:
                ProfileActivity.launch(target);
        }
    }
}
