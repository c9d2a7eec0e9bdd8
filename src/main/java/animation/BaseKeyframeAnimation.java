/*
 * Holds a value of type T and one reusable FrameInfo. getAnimatedValue copies a segment's frames,
 * start and end values and three progress figures into that FrameInfo and passes it to getValue.
 * Here getValue ignores all of that and returns the stored value, so a subclass that overrides
 * getValue decides how progress becomes a value.
 */
package animation;

public class BaseKeyframeAnimation<T> {

    public final FrameInfo<T> frameInfo;
    public T value;

    public BaseKeyframeAnimation() {
        this.frameInfo = new FrameInfo<T>();
        this.value = null;
    }

    public BaseKeyframeAnimation(T staticValue) {
        this.frameInfo = new FrameInfo<T>();
        this.value = null;
        this.value = staticValue;
    }

    /**
     * The same FrameInfo instance is overwritten on every call, so a caller must not keep it and
     * expect it to stay unchanged after the next call.
     */
    public final T getAnimatedValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        this.frameInfo.startFrame = startFrame;
        this.frameInfo.endFrame = endFrame;
        this.frameInfo.startValue = startValue;
        this.frameInfo.endValue = endValue;
        this.frameInfo.linearKeyframeProgress = linearKeyframeProgress;
        this.frameInfo.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.frameInfo.overallProgress = overallProgress;
        return getValue(this.frameInfo);
    }

    public T getValue(FrameInfo<T> frameInfo) {
        return this.value;
    }
}
