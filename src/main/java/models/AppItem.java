package models;

import android.graphics.drawable.Drawable;

/**
 * One installed app on the proxy screen, ticked when its traffic may use the tunnel.
 */
public final class AppItem {
    public final String packageName;
    public final String label;
    public final Drawable icon;
    /**
     * Only selected can change, so ticking an app changes this item in place rather than replacing
     * it.
     */
    public boolean selected;

    public AppItem(String packageName, String label, Drawable icon, boolean selected) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.selected = selected;
    }
}
