/*
 * Stand-in for Lottie's task (obfuscated b3.k0, LottieTask in later Lottie) as androidx.activity.k_2
 * kind 3 uses it: the result d, the success path b(value) and the failure listeners b. The app
 * loads its animations through the real Lottie 3.4.0; nothing creates this class.
 */
package b3;

import com.airbnb.lottie.LottieListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class k0_2<T> {
    /** The failure listeners. */
    public final Set<LottieListener<Throwable>> b = new LinkedHashSet<>();
    /** The success listeners. */
    public final List<LottieListener<T>> successListeners = new ArrayList<>();
    /** The result once known: a value, or an exception. */
    public Result<T> d;

    /** Hands the value to every success listener. */
    public synchronized void b(T value) {
        for (LottieListener<T> listener : new ArrayList<>(successListeners)) {
            listener.onResult(value);
        }
    }

    public static class Result<V> {
        public final V a;
        public final Throwable b;

        public Result(V value, Throwable exception) {
            this.a = value;
            this.b = exception;
        }
    }
}
