/*
 * Stores a switch's checked state as a boolean preference picked by the action code given at
 * construction: 0 writes key_enable_test_p, and all other codes write key_load_test_ads.
 */
package app.debug.listeners;

import android.widget.CompoundButton;

import app.settings.AppPrefs;

public final class TestPToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;

    public TestPToggleListener(int action) {
        this.action = action;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (action) {
            case 0:
                AppPrefs.putBoolean("key_enable_test_p", z);
                return;
            default:
                AppPrefs.putBoolean("key_load_test_ads", z);
                return;
        }
    }
}
