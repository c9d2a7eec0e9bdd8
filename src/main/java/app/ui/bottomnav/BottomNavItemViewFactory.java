/*
 * A NavItemView whose overrides return the Material bottom-navigation item layout and default
 * margin dimension resource IDs; only a Context is needed to build it.
 */
package app.ui.bottomnav;

import android.content.Context;

import com.google.android.material.R;

import app.navigation.NavItemView;

public final class BottomNavItemViewFactory
        extends NavItemView {

    public BottomNavItemViewFactory(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }
}
