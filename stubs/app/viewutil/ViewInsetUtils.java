/*
 * Stand-in for Material's ViewUtils inset types that app.ui.bottomnav.BottomNavInsetListener
 * implements and fills: the listener given the view's initial relative padding.
 */
package app.viewutil;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class ViewInsetUtils {

    public interface InsetListener {
        WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets, PaddingState initialPadding);
    }

    /** A view's relative padding. */
    public static final class PaddingState {
        public int start;
        public int top;
        public int end;
        public int bottom;

        public PaddingState(int start, int top, int end, int bottom) {
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }
    }
}
