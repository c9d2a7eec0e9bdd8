package x3;

import android.content.Intent;
import android.view.View;

import com.free.max.speedy.pro.app.home.MainActivity;
import com.free.max.speedy.pro.app.proxy.ProxyActivity;
import com.free.max.speedy.pro.app.settings.AboutActivity;
import com.free.max.speedy.pro.app.start.StartActivity;

import app.dialog.RateDialog;
import app.settings.SharedPreferencesHolder;

/**
 * Click listener shared by the rate dialog, the home, about and start screens; kind picks the
 * branch and target must have that branch's type.
 */
public final class ClickAction2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // "Later" closes the rate dialog and tells its listener it was cancelled.
                RateDialog dialog = (RateDialog) target;
                // Dismissed first, so the listener's onCancel finds the dialog already closed.
                dialog.dismiss();
                if (dialog.listener != null) {
                    dialog.listener.onCancel();
                }
                return;
            }
            case 2: {
                // The home screen's third tab opens the proxy (app filter) screen.
                MainActivity activity = (MainActivity) target;
                activity.startActivity(new Intent(activity, ProxyActivity.class));
                return;
            }
            // Closes the about screen.
            case 5: {
                AboutActivity activity = (AboutActivity) target;
                activity.finish();
                return;
            }
            // Every kind not listed, 3 and 4 included, comes here and needs a StartActivity
            // target.
            default: {
                // The start screen's button accepts: the flag is stored, so later starts go on by
                // themselves, and the home screen opens.
                StartActivity activity = (StartActivity) target;
                // The flag is stored before navigating, so it is kept even if the start screen is
                // gone.
                SharedPreferencesHolder.getInstance().prefs.edit().putBoolean("l11lllllll", true).apply();
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finished so Back from the home screen does not return to the start screen.
                activity.finish();
            }
        }
    }
}
