/*
 * Stand-in for the drag helper (obfuscated d2.c, a ViewDragHelper) that SideSheetBehavior's settle
 * runnable asks whether it is still settling. Reached only from androidx.activity.b_2 kind 15.
 */
package d2;

public class c_2 {
    public boolean settling;

    /** Whether the settle is still running. */
    public boolean h() {
        return settling;
    }
}
