/*
 * Stand-in for emoji2's font-loading internals (obfuscated l): androidx.activity.k_2 kind 1 runs the
 * loader b_2's c(). The app does not use emoji2.
 */
package androidx.emoji2.text;

public class l_2 {
    public static class b_2 {
        /** Loads the emoji font. */
        public void c() {
        }
    }
}
