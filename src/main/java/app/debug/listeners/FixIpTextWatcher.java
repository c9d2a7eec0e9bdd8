/*
 * Watches the fixed-IP field and, after each edit, saves the trimmed text under key_fix_ip only
 * when it matches the dotted-quad pattern. Any other text leaves the previously saved address
 * untouched.
 */
package app.debug.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

import app.settings.AppPrefs;

public final class FixIpTextWatcher implements TextWatcher {

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String trim = editable.toString().trim();
        // only a well-formed IPv4 address is stored
        if (trim != null && trim.length() > 0 && Pattern.matches("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", trim)) {
            AppPrefs.putString("key_fix_ip", trim);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
