/*
 * Stand-in for Lottie's frame info (LottieFrameInfo, whose fields are private in Lottie 3.4.0) that
 * animation.BaseKeyframeAnimation fills before asking for a value.
 */
package animation;

public class FrameInfo<T> {
    public float startFrame;
    public float endFrame;
    public T startValue;
    public T endValue;
    public float linearKeyframeProgress;
    public float interpolatedKeyframeProgress;
    public float overallProgress;
}
