/*
 * Switch listener whose action code, fixed at construction, picks the boolean preference that
 * receives the checked state: 0 writes key_proxy_allow, and any other value writes
 * key_force_load_adparam3_when_language_change.
 */
package app.debug.listeners;

import android.widget.CompoundButton;

import app.settings.AppPrefs;

public final class ProxyAllowToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;

    public ProxyAllowToggleListener(int action) {
        this.action = action;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (action) {
            case 0:
                AppPrefs.putBoolean("key_proxy_allow", isChecked);
                return;
            default:
                AppPrefs.putBoolean("key_force_load_adparam3_when_language_change", isChecked);
                return;
        }
    }
}
