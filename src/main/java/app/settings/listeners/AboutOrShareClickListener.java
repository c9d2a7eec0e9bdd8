/*
 * One click listener class for two settings rows, picked by the action code passed with the
 * activity. Code 0 opens AboutActivity; any other value starts sharing through ShareHelper and
 * then logs a menu_share_click analytics event.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.free.max.speedy.pro.app.settings.AboutActivity;
import com.free.max.speedy.pro.app.settings.SettingsActivity;

import analytics.Analytics;
import share.ShareHelper;

public final class AboutOrShareClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity settingsActivity;

    public AboutOrShareClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.settingsActivity = settingsActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View v) {
        int action = this.action;
        SettingsActivity settingsActivity = this.settingsActivity;
        switch (action) {
            case 0:
                // An explicit intent, so AboutActivity must be declared in the app manifest or
                // startActivity throws.
                settingsActivity.startActivity(new Intent(settingsActivity, AboutActivity.class));
                return;
            default:
                ShareHelper.share(settingsActivity);
                Analytics.logEvent("menu_share_click");
                return;
        }
    }

}
