/*
 * Stand-in for an AppCompat widget internal (obfuscated v0) whose pending runnable,
 * androidx.activity.b_2 kind 4, hides it with c(false). Nothing in the app creates one.
 */
package androidx.appcompat.widget;

public class v0_2 {
    public void c(boolean show) {
    }
}
