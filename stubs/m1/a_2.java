/*
 * Stand-in for profileinstaller's runnable (obfuscated m1.a): kind 2 writes the app's ART profile
 * for the given context. There is no ART here, so there is nothing to write.
 * Reached from androidx.activity.k_2 kind 2, itself posted only by ProfileInstallerInitializer.
 */
package m1;

public class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
