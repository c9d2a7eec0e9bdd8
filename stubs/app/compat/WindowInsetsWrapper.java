/*
 * Stand-in for Material's window-insets view (over WindowInsetsCompat) that
 * app.ui.bottomnav.BottomNavInsetListener reads: the system window insets in pixels.
 */
package app.compat;

import android.view.WindowInsets;

public class WindowInsetsWrapper {
    public final WindowInsets insets;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.insets = insets;
    }

    public int getBottomInset() {
        return insets.getSystemWindowInsetBottom();
    }

    public int getLeftInset() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getRightInset() {
        return insets.getSystemWindowInsetRight();
    }
}
