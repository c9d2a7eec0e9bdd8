/*
 * Guards the fixed-IP switch. Turning it on is recorded under key_enable_fix_ip only when an
 * address is already saved under key_fix_ip; otherwise the activity's IP field shows an error,
 * takes focus, and the preference stays as it was. Turning it off is always stored.
 */
package app.debug.listeners;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.free.max.speedy.pro.union.debug.InfoActivity;

import app.settings.AppPrefs;

public final class FixIpToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final InfoActivity infoActivity;

    public FixIpToggleListener(InfoActivity infoActivity) {
        this.infoActivity = infoActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        InfoActivity infoActivity = this.infoActivity;
        String fixIp = AppPrefs.getString("key_fix_ip");
        if (isChecked && TextUtils.isEmpty(fixIp)) {
            infoActivity.etFixIp.setError("Please input ip");
            infoActivity.etFixIp.requestFocus();
        } else {
            AppPrefs.putBoolean("key_enable_fix_ip", isChecked);
        }
    }

}
