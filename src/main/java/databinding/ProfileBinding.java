/*
 * Holds the IP profile screen's views in final fields set once by the constructor: a back button,
 * the flag image and the text views for the lookup's facts.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The IP profile screen's views, found once in ProfileActivity.onCreate.
 */
public final class ProfileBinding {
    public final AppCompatImageView backButton;
    public final ImageView flagImage;
    public final TextView cityText;
    public final TextView countryText;
    public final TextView hostText;
    public final TextView regionText;
    public final TextView ispText;

    /**
     * Five TextView parameters follow one another, so a swap still compiles and shows a fact under
     * the wrong heading; keep the order city, country, host, region, ISP.
     */
    public ProfileBinding(RelativeLayout root, AppCompatImageView backButton, ImageView flagImage, TextView cityText,
                          TextView countryText, TextView hostText, TextView regionText, TextView ispText) {
        this.backButton = backButton;
        this.flagImage = flagImage;
        this.cityText = cityText;
        this.countryText = countryText;
        this.hostText = hostText;
        this.regionText = regionText;
        this.ispText = ispText;
    }
}
