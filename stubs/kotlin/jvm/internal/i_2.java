/*
 * Stand-in for Material's colour helpers (obfuscated i, MaterialColors) that
 * elevation.ElevationOverlayHelper calls: w reads a theme colour, J layers a colour over another.
 */
package kotlin.jvm.internal;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

public final class i_2 {
    /** The theme's colour for the attribute, or the default when the theme does not set it. */
    public static int w(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        // A colour state list gives the default here, unlike MaterialColors.
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return defaultColor;
    }

    /** The overlay colour, its alpha scaled by the fraction, composited over the background. */
    public static int J(int background, float overlayAlphaFraction, int overlay) {
        int alpha = Math.round(android.graphics.Color.alpha(overlay) * overlayAlphaFraction);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, alpha), background);
    }
}
