/*
 * Routes two settings clicks by action code. Code 0 opens the privacy policy page in whatever app
 * handles ACTION_VIEW for that web address; any other value opens ProxyActivity inside the app.
 * Only the web path sits in a try block, so a missing handler there produces a long
 * operation-failed toast instead of an uncaught ActivityNotFoundException.
 */
package app.settings.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.free.max.speedy.pro.app.proxy.ProxyActivity;
import com.free.max.speedy.pro.app.settings.SettingsActivity;
import com.free.max.speedy.pro.base.R;

public final class PrivacyOrProxyClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity settingsActivity;

    public PrivacyOrProxyClickListener(SettingsActivity settingsActivity, int action) {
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
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Uri.parse does not check the address; a bad or unhandled address only fails
                    // at startActivity and is caught below.
                    intent.setData(Uri.parse("https://privacy.example/privacy.html"));
                    settingsActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(settingsActivity, R.string.operation_failed, Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                // An explicit intent to an activity of this app, so no handler lookup among other
                // apps takes place.
                settingsActivity.startActivity(new Intent(settingsActivity, ProxyActivity.class));
                return;
        }
    }

}
