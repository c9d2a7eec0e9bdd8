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
import server.SubServerPresenter;

/**
 * Shows the flag and translated title of the selected country, falling back to the nearest country
 * from ServerRepository when none is selected.
 */
public class CurrentLineView extends FrameLayout {

    public ImageView flagImage;
    public TextView titleText;

    public final void updateContent() {
        ServerRepository repo = ServerRepository.getInstance();


        // The nearest country is looked up once and stored as the selection, so later calls reuse
        // it until something clears selectedCountry.
        if (SubServerPresenter.getInstance().selectedCountry == null) {
            SubServerPresenter.getInstance().selectedCountry = repo.getNearestCountry();
        }

        NodeCountry country = SubServerPresenter.getInstance().selectedCountry;
        // With no country at all, the views keep whatever they showed before.
        if (country != null) {
            String code = country.getCountryCode();

            try {
                // Any failure resolving or setting the flag falls back to the default flag so the
                // title is still set.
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

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.current_line_view, this);
        flagImage = (ImageView) findViewById(R.id.flag_image);
        titleText = (TextView) findViewById(R.id.title_text);
        // Runs from both constructors after inflation, because flagImage and titleText must be
        // bound before updateContent touches them.
        updateContent();
    }
}
