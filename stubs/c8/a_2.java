/*
 * Stand-in for the Facebook SDK's view utilities (obfuscated c8.a) that androidx.activity.b_2 kind 8
 * calls: an activity's root view, and whether a view is sensitive (never indexed).
 */
package c8;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

public class a_2 {
    public static View t0(Activity activity) {
        if (activity == null || activity.getWindow() == null) return null;
        return activity.getWindow().getDecorView().getRootView();
    }

    /** Password fields are sensitive. */
    public static boolean E0(View view) {
        if (!(view instanceof EditText)) return false;
        int variation = ((EditText) view).getInputType() & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
    }
}
