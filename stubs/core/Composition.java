/*
 * Stand-in for Lottie's composition (LottieComposition) as animation.Keyframe reads it: the first and
 * last frame. The app's animations run on the real Lottie 3.4.0.
 */
package core;

public class Composition {
    public float startFrame;
    public float endFrame;
}
