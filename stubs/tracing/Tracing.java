/*
 * Stand-in for androidx.tracing's Trace.isEnabled() that startup.AppInitializer asks before it
 * opens trace sections.
 */
package tracing;

import android.os.Trace;

public final class Tracing {
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
