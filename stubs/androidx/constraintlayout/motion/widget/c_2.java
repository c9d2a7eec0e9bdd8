/*
 * Stand-in for a MotionLayout helper (obfuscated c; ConstraintLayout 1.1.3 has no motion package)
 * whose tag ids p and q app.service.BackgroundTask kind 0 stamps on views; -1 means no tag.
 */
package androidx.constraintlayout.motion.widget;

public class c_2 {
    public int p = -1;
    public int q = -1;
}
