/*
 * Shows the flag and translated title of the country held by the shared ServerRepository,
 * inflating its own layout and filling it once at construction. The country is looked up lazily:
 * when the repository has none cached, the nearest one is computed and stored there, so later
 * readers of the repository reuse that same result.
 */
package com.free.max.speedy.pro.app.lines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.max.speedy.pro.union.R;
import com.free.max.speedy.pro.union.http.response.NodeCountry;

import countries.FlagResolver;
import app.network.ServerRepository;

public class CurrentLineView extends FrameLayout {

    public ImageView flagImage;
    public TextView titleText;

    /**
     * Reads the repository's cached country and fills the cache from findNearestCountry on first
     * use. When no country results, both child views keep whatever they already showed. Because it
     * is public, it can be called again to refresh the view after the cached country changes.
     */
    public final void updateContent() {
        ServerRepository repo = ServerRepository.getInstance();


        if (repo.cachedCountry == null) {
            repo.cachedCountry = repo.findNearestCountry();
        }

        NodeCountry country = repo.cachedCountry;
        if (country != null) {
            String code = country.getCountryCode();

            // If the flag lookup throws for this code, the default flag is shown instead, so the
            // title below is still set.
            try {
                int resId = FlagResolver.getFlagResource(code);
                flagImage.setImageResource(resId);
            } catch (Exception e) {
                e.printStackTrace();
                flagImage.setImageResource(R.drawable.default_flag);
            }

            titleText.setText(country.getTitleTrans());
        }
    }

    public CurrentLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CurrentLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * The layout is inflated with this view as its parent, so its children are attached here. Both
     * child views are found before updateContent runs, because that method writes to them.
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.current_line_view, this);
        flagImage = (ImageView) findViewById(R.id.flag_image);
        titleText = (TextView) findViewById(R.id.title_text);
        updateContent();
    }
}
