/*
 * Writes the trimmed operator test text to key_operator_test after every edit without validation,
 * so an empty field stores an empty string. The other TextWatcher callbacks are empty.
 */
package app.debug.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.settings.AppPrefs;

public final class OperatorTextWatcher implements TextWatcher {

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String operator = editable.toString().trim();
        AppPrefs.putString("key_operator_test", operator);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
