/*
 * Stand-in for the Facebook SDK's login button (no Facebook login here): app.service.BackgroundTask
 * kind 6 shows the fetched tooltip text on it with b(text).
 */
package com.facebook.login.widget;

import android.content.Context;
import android.widget.Button;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    /** Shows the tooltip text. */
    public void b(String text) {
        setContentDescription(text);
    }
}
