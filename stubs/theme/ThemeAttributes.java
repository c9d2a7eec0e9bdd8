/*
 * Stand-in for Material's theme-attribute reader (MaterialAttributes) that
 * elevation.ElevationOverlayHelper calls.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {
    /** The theme's boolean for the attribute, or the default when the theme does not set it. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
