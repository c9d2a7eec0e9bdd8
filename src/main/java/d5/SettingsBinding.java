/*
 * Holds the settings screen's views, each set once through the constructor and final afterwards,
 * so the screen reaches its back button and six menu rows through fields.
 */
package d5;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The settings screen's views, found once in SettingsActivity.onCreate.
 */
public final class SettingsBinding {
    public final LinearLayout aboutItem;
    public final AppCompatImageView backButton;
    public final LinearLayout feedbackItem;
    public final LinearLayout optionItem;
    public final LinearLayout privacyItem;
    public final LinearLayout proxyItem;
    public final LinearLayout shareItem;

    /**
     * Every parameter after root but backButton is a LinearLayout, so rows passed in the wrong
     * order still compile and each listener ends up on another row.
     */
    public SettingsBinding(LinearLayout root, LinearLayout aboutItem, AppCompatImageView backButton,
                           LinearLayout feedbackItem, LinearLayout optionItem, LinearLayout privacyItem,
                           LinearLayout proxyItem, LinearLayout shareItem) {
        this.aboutItem = aboutItem;
        this.backButton = backButton;
        this.feedbackItem = feedbackItem;
        this.optionItem = optionItem;
        this.privacyItem = privacyItem;
        this.proxyItem = proxyItem;
        this.shareItem = shareItem;
    }
}
