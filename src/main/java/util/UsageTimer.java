package util;

/**
 * Remembers how long the app's screens were out of sight: each return to the foreground records the
 * time since the last stop and marks the app visible.
 */
public final class UsageTimer {
    /** The last interval out of sight, in the unit the caller asked for. */
    public static long lastDuration;
    public static boolean visible;

    /**
     * Records the time since start (a System.currentTimeMillis() value) divided by unitMillis, e.g.
     * 1000 for seconds, and marks the app visible.
     */
    public static synchronized void recordDurationAndVisible(long unitMillis, long start) {
        // Math.abs keeps the result positive if the clock was set back. Example: a start 10 000 ms
        // ago with unitMillis 1000 gives 10. A unitMillis of 0 throws ArithmeticException.
        lastDuration = Math.abs(System.currentTimeMillis() - start) / unitMillis;
        visible = true;
    }
}
