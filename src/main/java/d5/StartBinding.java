/*
 * Holds the start screen's views in final fields set by the constructor, giving StartActivity its
 * action button, icon, content frame, progress area and hint text.
 */
package d5;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of the start screen's layout; it keeps the views StartActivity uses.
 */
public final class StartBinding {
    public final Button actionButton;
    public final ImageView iconView;
    public final FrameLayout contentLayout;
    public final RelativeLayout progressLayout;
    public final TextView hintText;

    /**
     * Button is a TextView and LottieAnimationView an ImageView, so passing one in the slot of the
     * other still compiles; arguments must follow the layout's views in this exact order.
     */
    public StartBinding(ConstraintLayout root, Button actionButton, ImageView iconView, FrameLayout contentLayout,
                        LottieAnimationView animationView, RelativeLayout progressLayout, ProgressBar progressBar,
                        TextView hintText) {
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.progressLayout = progressLayout;
        this.hintText = hintText;
    }
}
