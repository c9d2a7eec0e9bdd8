/*
 * Stand-in for a library internal (obfuscated b3.e0) that runs its job p one at a time under the
 * semaphore J, feeding it b.c(). Reached only from androidx.activity.b_2 kind 7.
 */
package b3;

import java.util.concurrent.Semaphore;

public class e0_2 {
    public final Semaphore J = new Semaphore(1);
    public j3.c_2 p;
    public Source b;

    public interface Source {
        Object c();
    }
}
