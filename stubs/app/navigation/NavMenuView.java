/*
 * Stand-in for Material's navigation menu view (NavigationBarMenuView) that
 * app.ui.bottomnav.BottomNavMenuView extends: the menu, the label mode, the selected position and
 * the item views it creates.
 */
package app.navigation;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class NavMenuView extends ViewGroup {
    /** Labels only on the selected item when there are more than three items. */
    public static final int LABEL_VISIBILITY_AUTO = -1;
    /** Labels only on the selected item. */
    public static final int LABEL_VISIBILITY_SELECTED = 0;

    public MenuBuilder menu;
    public int labelVisibilityMode = LABEL_VISIBILITY_AUTO;
    public int selectedItemPosition;

    public NavMenuView(Context context) {
        super(context);
        menu = new MenuBuilder(context);
    }

    /** Whether the selected item gets the wider slot. */
    public static boolean isShiftingMode(int labelVisibilityMode, int childCount) {
        return labelVisibilityMode == LABEL_VISIBILITY_AUTO ? childCount > 3 : labelVisibilityMode == LABEL_VISIBILITY_SELECTED;
    }

    public MenuBuilder getMenu() {
        return menu;
    }

    public int getLabelVisibilityMode() {
        return labelVisibilityMode;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public abstract NavItemView createItemView(Context context);
}
