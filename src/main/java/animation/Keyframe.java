/*
 * Describes one animation segment between a start and an end value, with either one interpolator
 * or separate x and y interpolators. It turns its frame range into fractions of a
 * LottieComposition's frame span. getStartProgress and getEndProgress compute their results lazily
 * and cache them in mutable fields, and getEndProgress builds on getStartProgress. Keyframes built
 * without a composition always span the full 0 to 1 range.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    /**
     * Boxed so it can be null, which means the segment runs to the end of the composition;
     * getEndProgress then reports 1.
     */
    public Float endFrame;
    public float cachedStartValue;
    public float cachedEndValue;
    public int cachedStartIndex;
    public int cachedEndIndex;
    /**
     * Float.MIN_VALUE means "not computed yet"; the progress getters replace it with a real
     * fraction the first time they are called.
     */
    public float cachedStartProgress;
    public float cachedEndProgress;
    public PointF cachedStartPoint;
    public PointF cachedEndPoint;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.cachedStartValue = -3.9876458E6f;
        this.cachedEndValue = -3.9876458E6f;
        this.cachedStartIndex = 784923401;
        this.cachedEndIndex = 784923401;
        this.cachedStartProgress = Float.MIN_VALUE;
        this.cachedEndProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * For PointF segments with per-axis interpolators alongside the main one. The casts to T are
     * unchecked, so a wrong T only fails later, where a value is read as T.
     */
    public Keyframe(LottieComposition composition, PointF startValue, PointF endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.cachedStartValue = -3.9876458E6f;
        this.cachedEndValue = -3.9876458E6f;
        this.cachedStartIndex = 784923401;
        this.cachedEndIndex = 784923401;
        this.cachedStartProgress = Float.MIN_VALUE;
        this.cachedEndProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Only per-axis interpolators and no end frame, so getEndProgress yields 1 once a composition
     * is present.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.cachedStartValue = -3.9876458E6f;
        this.cachedEndValue = -3.9876458E6f;
        this.cachedStartIndex = 784923401;
        this.cachedEndIndex = 784923401;
        this.cachedStartProgress = Float.MIN_VALUE;
        this.cachedEndProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * With no composition, getStartProgress returns 0 and getEndProgress returns 1, so the frame
     * bounds set here play no part in progress.
     */
    public Keyframe(T startValue, T endValue) {
        this.cachedStartValue = -3.9876458E6f;
        this.cachedEndValue = -3.9876458E6f;
        this.cachedStartIndex = 784923401;
        this.cachedEndIndex = 784923401;
        this.cachedStartProgress = Float.MIN_VALUE;
        this.cachedEndProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Static segment in which the start and end refer to the same value object.
     */
    public Keyframe(T value) {
        this.cachedStartValue = -3.9876458E6f;
        this.cachedEndValue = -3.9876458E6f;
        this.cachedStartIndex = 784923401;
        this.cachedEndIndex = 784923401;
        this.cachedStartProgress = Float.MIN_VALUE;
        this.cachedEndProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * True only when all three interpolators are null, as the last two constructors leave them.
     */
    public final boolean isDefaultInterpolation() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    public final float getStartProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 0.0f;
        }
        if (this.cachedStartProgress == Float.MIN_VALUE) {
            // Example: composition frames 0 to 60 and startFrame 15 give (15 - 0) / 60 = 0.25. If
            // the composition's start and end frames are equal, this float division yields
            // infinity or NaN rather than throwing.
            this.cachedStartProgress = (this.startFrame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
        }
        return this.cachedStartProgress;
    }

    public final float getEndProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 1.0f;
        }
        if (this.cachedEndProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.cachedEndProgress = 1.0f;
            } else {
                // Adds the segment length as a fraction of the span. Example: span 0 to 60,
                // startFrame 15, endFrame 45 give 0.25 + 30 / 60 = 0.75.
                this.cachedEndProgress = getStartProgress() + ((this.endFrame - this.startFrame) / (composition.getEndFrame() - composition.getStartFrame()));
            }
        }
        return this.cachedEndProgress;
    }

    @Override
    public final String toString() {
        // Leaves out the x and y interpolators and all cached fields.
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
