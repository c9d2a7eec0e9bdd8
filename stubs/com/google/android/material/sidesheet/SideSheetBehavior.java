/*
 * Stand-in for Material's SideSheetBehavior, of which androidx.activity.b_2 kind 15 runs the settle
 * runnable (inner class b_2). Only the members that runnable reads; the app uses no side sheet.
 */
package com.google.android.material.sidesheet;

import android.view.View;

public class SideSheetBehavior<V extends View> {
    /** The drag helper while a drag or settle is running. */
    public d2.c_2 i;
    /** The current state; 2 means settling. */
    public int h;

    /** Applies the final state. */
    public void s(int newState) {
        h = newState;
    }

    public class b_2 {
        public final SideSheetBehavior<V> this$0 = SideSheetBehavior.this;
        /** The state to settle into. */
        public int a;
        /** Whether the runnable is posted. */
        public boolean b;

        /** Schedules another settle step towards the given state. */
        public void a(int targetState) {
            a = targetState;
            b = true;
        }
    }
}
