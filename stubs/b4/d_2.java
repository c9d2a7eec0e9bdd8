/*
 * Stand-in for a library internal (obfuscated b4.d) that androidx.activity.k_2 kind 4 runs with a().
 */
package b4;

public class d_2 {
    public void a() {
    }
}
