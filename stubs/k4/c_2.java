/*
 * Stand-in for the Facebook SDK's view helpers (obfuscated k4.c) that androidx.activity.b_2 kind 8
 * uses: the views under a root, and the text a view shows.
 */
package k4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /** The root and every view below it, depth first. */
    public static List<View> a(View root) {
        ArrayList<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.addAll(a(group.getChildAt(i)));
            }
        }
        return views;
    }

    /** The text a TextView shows; other views have none. */
    public static String d(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }
}
