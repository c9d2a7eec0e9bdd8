/*
 * Stand-in for a Facebook SDK internal (obfuscated m4.w) whose callback b_2 androidx.activity.b_2
 * kind 10 runs with a().
 */
package m4;

public class w_2 {
    public static class b_2 {
        public void a() {
        }
    }
}
