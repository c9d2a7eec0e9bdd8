/*
 * Stand-in for the build's outlined helpers (obfuscated androidx.activity.f): string building that
 * FeedbackClickListener, ProxyActivity and network.CacheManager call, and the null check
 * app.service.BackgroundTask kind 2 calls.
 */
package androidx.activity;

import java.util.Objects;

public class f_2 {
    /** A builder holding a followed by b. */
    public static StringBuilder i(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** The text followed by the number. */
    public static String d(String text, int number) {
        return text + number;
    }

    /** Throws NullPointerException when the value is null. */
    public static void l(Object value) {
        Objects.requireNonNull(value);
    }
}
