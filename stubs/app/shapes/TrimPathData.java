/*
 * Stand-in for Lottie's trim-path content as app.vpn2.ConnectionHelper kind 1 reads it: hidden, and
 * start and end in percent and offset in degrees.
 */
package app.shapes;

public class TrimPathData {
    public boolean hidden;
    public Value start = new Value(0.0f);
    public Value end = new Value(100.0f);
    public Value offset = new Value(0.0f);

    public static class Value {
        public float value;

        public Value(float value) {
            this.value = value;
        }

        public float floatValue() {
            return value;
        }
    }
}
