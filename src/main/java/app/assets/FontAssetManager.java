/*
 * Holds font lookup state: the asset manager of the host view's context, a bounded cache, two
 * maps, and a default ".ttf" extension.
 */
package app.assets;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

import app.cache.BoundedCache;
import app.log.Logger;

public final class FontAssetManager {
    public final AssetManager assets;
    public final BoundedCache lruCache = new BoundedCache(1);
    public final HashMap fontCache = new HashMap();
    public final HashMap fontFamilyCache = new HashMap();
    public String fontExtension = ".ttf";

    public FontAssetManager(Drawable.Callback callback) {
        // The asset manager stays null when the callback is not a View, and a verbose message is
        // logged instead.
        this.assets = callback instanceof View ? ((View) callback).getContext().getAssets() : null;
        if (callback instanceof View) {
            return;
        }
        Logger.v("LottieDrawable must be inside of a view for images to work.");
    }
}
