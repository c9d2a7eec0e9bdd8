/*
 * Handles the dialog button for a debug code. It reads the entered text, checks it against a fixed
 * encoded value, and on a match sends an implicit intent with the debug-info action, limited to
 * this app's package. The which argument is ignored, so every button of the dialog runs the same
 * check.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import com.free.max.speedy.pro.app.settings.SettingsActivity;

import app.common.AppBranding;

public final class DebugCodeDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity settingsActivity;
    public final EditText codeInput;

    public DebugCodeDialogListener(SettingsActivity settingsActivity, EditText codeInput) {
        this.settingsActivity = settingsActivity;
        this.codeInput = codeInput;
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        SettingsActivity settingsActivity = this.settingsActivity;
        // The entered text is Base64-encoded without line wraps and compared to a fixed
        // string. Only a match opens the debug screen.
        String code = codeInput.getText().toString();
        // getBytes uses the platform default charset, so the encoded form of non-ASCII input
        // depends on that charset.
        byte[] codeBytes = code.getBytes();
        String base64Data = Base64.encodeToString(codeBytes, Base64.NO_WRAP);
        boolean show = TextUtils.equals(base64Data, "OTYxMjM0");
        if (show) {
            Intent intent = new Intent();
            intent.setAction("com.free.connect.DEBUG_INFO");
            // setPackage limits resolution to this package. If no activity in it declares the
            // action, startActivity throws ActivityNotFoundException.
            intent.setPackage(AppBranding.getPackageName());
            settingsActivity.startActivity(intent);
        }
    }

}
