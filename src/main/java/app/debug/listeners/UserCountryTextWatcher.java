/*
 * On every edit of the test-country field, removes pref_last_connect_success_mode_key_3 and then
 * saves the trimmed text under key_user_country_test. Because of that order, any change to the
 * country drops the remembered value, even a change that only adds spaces.
 */
package app.debug.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.settings.AppPrefs;

public final class UserCountryTextWatcher implements TextWatcher {

    public UserCountryTextWatcher() {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        AppPrefs.remove("pref_last_connect_success_mode_key_3");
        String country = editable.toString().trim();
        AppPrefs.putString("key_user_country_test", country);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
