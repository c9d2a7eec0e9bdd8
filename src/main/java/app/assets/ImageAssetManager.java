/*
 * Holds where an image set lives: its folder with a trailing slash added, the asset map as passed
 * in, and the application context of the host view.
 */
package app.assets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import java.util.Map;

public final class ImageAssetManager {
    public final Map<String, LottieImageAsset> imageAssets;
    public final Context context;
    public final String imageFolder;
    public static final Object lock = new Object();

    public ImageAssetManager(Drawable.Callback callback, String imageFolder, Map imageAssets) {
        String imageFolder2 = imageFolder;
        // Adds a trailing slash so file names can be appended directly, e.g. "images" becomes
        // "images/"; a null or empty folder is stored as given.
        if (!TextUtils.isEmpty(imageFolder2) && imageFolder2.charAt(imageFolder2.length() - 1) != '/') {
            imageFolder2 = imageFolder2 + '/';
        }
        this.imageFolder = imageFolder2;
        this.imageAssets = imageAssets;
        // Context is null when the callback is not a View.
        this.context = callback instanceof View ? ((View) callback).getContext().getApplicationContext() : null;
    }
}
