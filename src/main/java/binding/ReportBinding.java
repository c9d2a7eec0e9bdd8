/*
 * Holds the report screen's views as final fields so the activity reaches each one by name without
 * further lookups. The constructor only stores what it is given: the root layout is taken but not
 * kept, and null views are stored as they come.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The report screen's views, found once in ReportActivity.onCreate.
 */
public final class ReportBinding {
    public final AppCompatImageView closeButton;
    public final AppCompatImageView exitButton;
    public final AppCompatImageView retryButton;
    public final LinearLayout connectedContent;
    public final AppCompatImageView endLogo;
    public final AppCompatImageView endLogoOld;
    public final LinearLayout startContent;
    public final AppCompatTextView endLocationText;
    public final AppCompatTextView locationText;
    public final AppCompatTextView progressText;
    public final AppCompatTextView tryText;

    /**
     * Five image views share one type and four text views another, so arguments passed in the
     * wrong order still compile and bind the wrong view; callers must follow this parameter order.
     */
    public ReportBinding(RelativeLayout root, AppCompatImageView closeButton, AppCompatImageView exitButton,
                         AppCompatImageView retryButton, LinearLayout connectedContent, AppCompatImageView endLogo,
                         AppCompatImageView endLogoOld, LinearLayout startContent, AppCompatTextView endLocationText,
                         AppCompatTextView locationText, AppCompatTextView progressText, AppCompatTextView tryText) {
        this.closeButton = closeButton;
        this.exitButton = exitButton;
        this.retryButton = retryButton;
        this.connectedContent = connectedContent;
        this.endLogo = endLogo;
        this.endLogoOld = endLogoOld;
        this.startContent = startContent;
        this.endLocationText = endLocationText;
        this.locationText = locationText;
        this.progressText = progressText;
        this.tryText = tryText;
    }
}
