/*
 * Switch listener that writes the checked state straight into one of two boolean preferences,
 * picked by the action code given at construction: 0 writes key_unblock_ban, and every other value
 * writes key_show_debug_toast_128.
 */
package app.debug.listeners;

import android.widget.CompoundButton;

import app.settings.AppPrefs;

public final class BanUnblockToastToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;

    public BanUnblockToastToggleListener(int action) {
        this.action = action;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (action) {
            case 0:
                AppPrefs.putBoolean("key_unblock_ban", isChecked);
                return;
            default:
                AppPrefs.putBoolean("key_show_debug_toast_128", isChecked);
                return;
        }
    }
}
