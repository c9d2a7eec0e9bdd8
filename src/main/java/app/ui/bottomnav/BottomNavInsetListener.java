/*
 * Pads a view by the system window insets on the bottom, start and end, mapping the left and right
 * insets to start and end by layout direction, and passes the insets on unconsumed.
 */
package app.ui.bottomnav;

import android.view.View;

import app.viewutil.ViewInsetUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class BottomNavInsetListener
        implements ViewInsetUtils.InsetListener {
    @Override
    public WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets, ViewInsetUtils.PaddingState initialPadding) {
        initialPadding.bottom = initialPadding.bottom + insets.getSystemWindowInsetBottom();

        int directionCenter = ViewCompat.getLayoutDirection(v);
        int l = insets.getSystemWindowInsetLeft();
        int r = insets.getSystemWindowInsetRight();
        boolean rtl = directionCenter == View.LAYOUT_DIRECTION_RTL;
        // Example: a right inset of 48 under RTL adds 48 to start, and under LTR it adds 48 to
        // end; the sums are written back into initialPadding.
        initialPadding.start = initialPadding.start + (rtl ? r : l);
        initialPadding.end = initialPadding.end + (rtl ? l : r);
        ViewCompat.setPaddingRelative(
                v,
                initialPadding.start,
                initialPadding.top,
                initialPadding.end,
                initialPadding.bottom);
        return insets;
    }
}
