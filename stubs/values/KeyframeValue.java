/*
 * Stand-in for the Lottie value type that animation.Keyframe's composition-free constructor takes.
 */
package values;

public class KeyframeValue {
}
