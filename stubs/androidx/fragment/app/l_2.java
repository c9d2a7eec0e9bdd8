/*
 * Stand-in for a Fragment library internal (obfuscated l) whose runnable, androidx.activity.b_2
 * kind 6, hands its pending value d to Y.f.b(...) and clears it. It extends the real Fragment;
 * nothing in the app creates one.
 */
package androidx.fragment.app;

public class l_2 extends Fragment {
    public Host Y = new Host();
    public Object d;

    public static class Host {
        public final Receiver f = new Receiver();
    }

    public static class Receiver {
        public void b(Object value) {
        }
    }
}
