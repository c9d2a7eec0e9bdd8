/*
 * Stand-in for Material's clear-text end icon delegate (obfuscated s9.e): w4.ClickAction3 kind 8
 * clears its field i and refreshes with q(). The app has no TextInputLayout.
 */
package s9;

import android.widget.EditText;

public class e_2 {
    public EditText i;

    /** Refreshes the end icon's state. */
    public void q() {
    }
}
