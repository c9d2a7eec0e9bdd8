/*
 * Pairs a fixed ShapeDrawable with a mutable x and y offset, both starting at zero.
 */
package app.graphics2;

import android.graphics.drawable.ShapeDrawable;

public final class ShapeHolder {
    public float offsetX;
    public float offsetY;
    public final ShapeDrawable shape;
    
    public ShapeHolder(ShapeDrawable shape) {
        super();
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.shape = shape;
    }
}
