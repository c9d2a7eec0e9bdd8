/*
 * Writes a switch's checked state into one of two boolean preferences picked by the constructor's
 * action code: 0 targets key_enable_show_log_window, and every other code targets
 * key_long_press_show_ads_status.
 */
package app.debug.listeners;

import android.widget.CompoundButton;

import app.settings.AppPrefs;

public final class ShowLogWindowToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;

    public ShowLogWindowToggleListener(int action) {
        this.action = action;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (action) {
            case 0:
                AppPrefs.putBoolean("key_enable_show_log_window", isChecked);
                return;
            default:
                AppPrefs.putBoolean("key_long_press_show_ads_status", isChecked);
                return;
        }
    }
}
