/*
 * Shows the app's branded icon and name inside a layout that it inflates into itself. At
 * construction it picks a background color from the info_background XML attribute, falling back to
 * the primary color, and paints both the root and the mask view with it. duration defaults to 3000
 * ms, and getStartDelay derives a start delay from it.
 */
package com.free.max.speedy.pro.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.max.speedy.pro.base.R;

import androidx.core.content.ContextCompat;
import app.common.AppBranding;
import app.common.AppContextHolder;

public class AppInfoView extends FrameLayout {

    /**
     * Resolved once when the class loads, using AppContextHolder, so the holder must be set up
     * before this view class is first touched.
     */
    public static final int defaultBackground = ContextCompat.getColor(AppContextHolder.get(), R.color.colorPrimary);

    public int infoBackground;

    public FrameLayout rootView;

    public View maskView;

    public ImageView appIcon;

    public TextView appName;

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // background keeps the default color as the fallback for the attribute lookup below.
        int background = infoBackground = defaultBackground;

        LayoutInflater.from(context).inflate(R.layout.app_info_view, this);

        rootView = findViewById(R.id.rootView);
        maskView = findViewById(R.id.maskView);
        appIcon = findViewById(R.id.ivAppIcon);
        appName = findViewById(R.id.tvAppName);

        appIcon.setImageDrawable(AppBranding.getAppIcon());
        appName.setText(AppBranding.getAppName());

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppInfoView);
            // If the attribute is missing from the XML, the default color is kept.
            infoBackground = typedArray.getColor(R.styleable.AppInfoView_info_background, background);
            typedArray.recycle();
        }

        rootView.setBackgroundColor(infoBackground);
        maskView.setBackgroundColor(infoBackground);
    }

    public long duration = 3000;

    /**
     * Replaces the branding icon that was set during construction.
     */
    public void setAppIcon(int icon) {
        appIcon.setImageResource(icon);
    }

    public void setAnimListener(AnimListener animListener) {
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The delay is one tenth of duration: 3000 gives 300 ms, and anything below 10 gives 0 through
     * integer division.
     */
    public long getStartDelay() {
        return duration / 10;
    }

    public interface AnimListener {

    }

}
