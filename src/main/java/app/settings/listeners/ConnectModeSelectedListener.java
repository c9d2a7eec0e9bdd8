/*
 * Saves the protocol picked in the settings spinner. The selected position indexes the activity's
 * protocols list, and the mode string found there is written under
 * pref_current_connect_mode_key_132.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.free.max.speedy.pro.app.settings.SettingsActivity;

import app.network.ServerRepository;
import app.settings.AppPrefs;

public final class ConnectModeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SettingsActivity settingsActivity;

    public ConnectModeSelectedListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The protocols list must match the spinner's items in order and count, or this either
        // picks the wrong mode or throws IndexOutOfBoundsException.
        String mode = settingsActivity.protocols.get(position);
        AppPrefs.putString("pref_current_connect_mode_key_132", mode);
    }

    /**
     * Clearing the selection leaves the stored mode as it was.
     */
    @Override
    // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
