/*
 * Stand-in for the Facebook SDK's device-login dialog fragment (no Facebook login here), with the
 * members w4.LoginRetryListener and w4.ClickAction3 kind 0 call: h0 builds its view, u0 is its
 * dialog, J0 the pending request that o0 sends again, i0 cancels.
 */
package com.facebook.login;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class DeviceAuthDialog extends DialogFragment {
    public Dialog u0;
    public Request J0;

    /** Builds the dialog's content; smart login shows a shorter prompt. */
    public View h0(boolean smartLogin) {
        TextView view = new TextView(requireContext());
        // Ignores smartLogin; the SDK inflates another layout for it.
        view.setText(J0 == null ? "" : J0.userCode);
        return view;
    }

    /** Sends the request (again). */
    public void o0(Request request) {
    }

    /** Cancels the login. */
    public void i0() {
        if (u0 != null) u0.dismiss();
    }

    public static class Request {
        public String userCode;
    }
}
