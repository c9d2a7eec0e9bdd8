/*
 * Stand-in for Material's navigation item view (NavigationBarItemView) that
 * app.ui.bottomnav.BottomNavItemViewFactory extends: it shows the item layout the subclass names.
 */
package app.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class NavItemView extends FrameLayout {

    public NavItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getItemLayoutResId(), this, true);
    }

    public abstract int getItemDefaultMarginResId();

    public abstract int getItemLayoutResId();
}
