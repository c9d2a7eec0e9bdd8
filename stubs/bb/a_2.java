/*
 * Stand-in for Firebase Installations' follow-up job (obfuscated bb.a) that androidx.activity.b_2's
 * default branch queues after reporting the entry.
 */
package bb;

public class a_2 implements Runnable {
    public final b_2 manager;

    public a_2(b_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.h(manager.c.c());
    }
}
