/*
 * Stand-in for Material's password-toggle end icon delegate (obfuscated s9.s): w4.ClickAction3's
 * last branch toggles the masking of its field f and refreshes with q().
 */
package s9;

import android.widget.EditText;

public class s_2 {
    public EditText f;

    /** Refreshes the end icon's state. */
    public void q() {
    }
}
