/*
 * Stand-in for a Facebook SDK internal (obfuscated m4.u) whose holder a_2 androidx.activity.b_2
 * kind 9 runs with a().
 */
package m4;

public class u_2 {
    public static class a_2 {
        public void a() {
        }
    }
}
