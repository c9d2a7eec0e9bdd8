/*
 * Turns the trimmed text of the message-interval field into an integer stored under
 * key_show_msg_interval_debug after each edit, with an empty field stored as -1.
 */
package app.debug.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.settings.AppPrefs;

public final class MsgIntervalTextWatcher implements TextWatcher {
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        try {
            String text = editable.toString().trim();
            if (!TextUtils.isEmpty(text)) {
                int interval = Integer.parseInt(text);
                // AppPrefs.putInt takes the value first and the key second.
                AppPrefs.putInt(interval, "key_show_msg_interval_debug");
            } else {
                AppPrefs.putInt(-1, "key_show_msg_interval_debug");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
