/*
 * After each edit, stores the trimmed header test text under key_nut_header_test as it stands, so
 * clearing the field saves an empty string. Only afterTextChanged does any work.
 */
package app.debug.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.settings.AppPrefs;

public final class NutHeaderTextWatcher implements TextWatcher {

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String header = editable.toString().trim();
        AppPrefs.putString("key_nut_header_test", header);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
