/*
 * Mirrors an image view horizontally in right-to-left layouts by rotating it around the Y axis.
 * The direction is taken from the resource configuration at construction and again on each later
 * call to setLayoutDirection.
 */
package com.free.max.speedy.pro.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RTLImageView extends AppCompatImageView {
    public RTLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Applies the device configuration's direction at once, so the mirroring is correct from
        // the first draw.
        setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
    }

    // Mirrors the image horizontally for right-to-left layouts
    @Override
    public void setLayoutDirection(int layoutDirection) {
        switch (layoutDirection) {
            case LAYOUT_DIRECTION_RTL:
                setRotationY(180);
                break;
            case LAYOUT_DIRECTION_LTR:
                setRotationY(0);
                break;
            // Inherit and locale directions leave the current rotation unchanged.
            default:
                break;
        }
    }
}
