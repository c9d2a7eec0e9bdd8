/*
 * Lays out bottom navigation items in one row, sizing each child in onMeasure and placing them
 * side by side in onLayout. In shifting mode with horizontal translation on, the selected item
 * gets a wider slot bounded by the active min and max widths, and the rest share what remains;
 * otherwise all visible items share the width equally. Per-child widths are kept in
 * measuredItemWidths between the two measuring passes of onMeasure, and the view's own width is
 * the sum of the children's measured widths.
 */
package app.ui.bottomnav;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.R;

import app.navigation.NavItemView;
import app.navigation.NavMenuView;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;

public final class BottomNavMenuView extends NavMenuView {

    /**
     * The four width bounds are read once, in pixels, from Material dimension resources in the
     * constructor.
     */
    public final int maxItemWidth;

    public final int minItemWidth;

    public final int activeMaxItemWidth;

    public final int activeMinItemWidth;

    /**
     * Takes effect only together with shifting label mode; see onMeasure.
     */
    public boolean itemHorizontalTranslationEnabled;

    /**
     * Indexed by child position; gone children get 0 so that indices stay aligned with getChildAt.
     */
    public final ArrayList<Integer> measuredItemWidths = new ArrayList<>();

    public BottomNavMenuView(@NonNull Context context) {
        super(context);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);

        Resources res = getResources();
        maxItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        minItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        activeMaxItemWidth =
                res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        activeMinItemWidth =
                res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
    }

    @Override
    public final NavItemView createItemView(@NonNull Context context) {
        return new BottomNavItemViewFactory(context);
    }

    public void setItemHorizontalTranslationEnabled(boolean itemHorizontalTranslationEnabled) {
        this.itemHorizontalTranslationEnabled = itemHorizontalTranslationEnabled;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MenuBuilder menu = getMenu();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // size counts visible menu items, while count counts child views; the loops run over
        // children but divide by size.
        int size = menu.getVisibleItems().size();
        int availableWidth = width;
        int count = getChildCount();
        ArrayList<Integer> arrayList = measuredItemWidths;
        arrayList.clear();
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        boolean isCurrentSelectedItemExpanded =
                NavMenuView.isShiftingMode(getLabelVisibilityMode(), size) && itemHorizontalTranslationEnabled;
        if (isCurrentSelectedItemExpanded) {
            // The selected child is measured first, capped at activeMaxItemWidth, to learn how
            // wide it wants to be.
            View child = getChildAt(getSelectedItemPosition());
            int activeItemWidth = activeMinItemWidth;
            if (child.getVisibility() != View.GONE) {
                int spec =
                        View.MeasureSpec.makeMeasureSpec(activeMaxItemWidth, View.MeasureSpec.AT_MOST);
                child.measure(spec, heightSpec);
                activeItemWidth = Math.max(activeItemWidth, child.getMeasuredWidth());
            }
            int inactiveCount = size - (child.getVisibility() != View.GONE ? 1 : 0);
            // Example: width 1000, four items, selected child wants 300, activeMin 100, activeMax
            // 400, minItemWidth 50, maxItemWidth 200: activeWidth = min(850, 300) = 300,
            // inActiveWidth 700, itemWidth = min(233, 200) = 200, extra 100.
            int activeWidth = Math.min(availableWidth - minItemWidth * inactiveCount, Math.min(activeItemWidth, activeMaxItemWidth));
            int inActiveWidth = availableWidth - activeWidth;
            int itemWidth = Math.min(inActiveWidth / (inactiveCount != 0 ? inactiveCount : 1), maxItemWidth);
            int extra = inActiveWidth - inactiveCount * itemWidth;
            for (int i = 0; i < count; i++) {
                int temp = 0;
                if (getChildAt(i).getVisibility() != View.GONE) {
                    if (i == getSelectedItemPosition()) {
                        temp = activeWidth;
                    } else {
                        temp = itemWidth;
                    }
                    // Leftover pixels are handed out one per visible child from the left, so with
                    // extra 100 and four children each one gets a pixel more, giving 301 and 201.
                    if (extra > 0) {
                        extra--;
                        temp++;
                    }
                }
                arrayList.add(temp);
            }
        } else {
            // Example: width 1000, three items, activeMaxItemWidth 400: itemWidth is 333 and extra
            // is 1, so the first visible child gets 334.
            int itemWidth = Math.min(availableWidth / (size != 0 ? size : 1), activeMaxItemWidth);
            int extra = availableWidth - itemWidth * size;
            for (int i = 0; i < count; i++) {
                int temp = 0;
                if (getChildAt(i).getVisibility() != View.GONE) {
                    if (extra > 0) {
                        temp = itemWidth + 1;
                        extra--;
                    } else {
                        temp = itemWidth;
                    }
                }
                arrayList.add(temp);
            }
        }

        availableWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // The second pass fixes each child at its computed width with EXACTLY, records it
                // in the layout params and sums the results for the view's own width.
                int spec =
                        View.MeasureSpec.makeMeasureSpec(arrayList.get(i), View.MeasureSpec.EXACTLY);
                child.measure(spec, heightSpec);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.width = child.getMeasuredWidth();
                availableWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(availableWidth, height);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int width = right - left;
        int height = bottom - top;
        int used = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // In RTL the first child is placed at the right edge and later children move
                // leftward; used tracks the width already taken.
                if (isRtl(this)) {
                    child.layout(width - used - child.getMeasuredWidth(), 0, width - used, height);
                } else {
                    child.layout(used, 0, used + child.getMeasuredWidth(), height);
                }
                used += child.getMeasuredWidth();
            }
        }
    }

    /**
     * @param view 视图
     * @return 是否RTL语言
     */
    private static boolean isRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }
}
