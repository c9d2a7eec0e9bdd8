/*
 * Stand-in for Lottie's value callback (LottieValueCallback) that animation.BaseKeyframeAnimation
 * takes as its fixed value. The app's animations run on the real Lottie 3.4.0.
 */
package core;

public class ValueWrapper {
}
