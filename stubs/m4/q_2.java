/*
 * Stand-in for a Facebook SDK internal (obfuscated m4.q) whose static g(q) androidx.activity.k_2
 * kind 5 runs.
 */
package m4;

public class q_2 {
    public static void g(q_2 target) {
    }
}
