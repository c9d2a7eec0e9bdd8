package images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.common.AppContextHolder;

/**
 * A drawable resource as a bitmap, whatever kind of drawable it is.
 */
public final class BitmapLoader {

    /**
     * Throws Resources.NotFoundException for an id that names no drawable.
     */
    public static Bitmap load(int resId) {
        // The application context is used, so no activity theme is applied to the drawable.
        Drawable drawable = ContextCompat.getDrawable(AppContextHolder.getContext(), resId);
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, so callers must not recycle or change it.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A shape without a size of its own is drawn on one pixel, which the image view scales.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        // ARGB_8888 keeps transparency, at four bytes a pixel: a 48 x 48 drawable takes 48 * 48 *
        // 4 = 9216 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
