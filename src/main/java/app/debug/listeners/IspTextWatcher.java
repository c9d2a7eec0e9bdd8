/*
 * After every edit, saves the trimmed text of the ISP test field under key_isp_test without any
 * validation, so clearing the field stores an empty string. The other two callbacks do nothing.
 */
package app.debug.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.settings.AppPrefs;

public final class IspTextWatcher implements TextWatcher {

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String isp = editable.toString().trim();
        AppPrefs.putString("key_isp_test", isp);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
