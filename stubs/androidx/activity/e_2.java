/*
 * Stand-in for ComponentActivity's internal holder of a pending runnable (obfuscated
 * ComponentActivity.e in activity 1.8; activity 1.0.0 has no such class), which
 * androidx.activity.b_2 kind 1 runs once and clears.
 */
package androidx.activity;

public class e_2 {
    public Runnable b;
}
