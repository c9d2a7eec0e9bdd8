/*
 * Stand-in for a library internal (obfuscated j3.c): the job that b3.e0_2 hands a value with t(...).
 * Reached only from androidx.activity.b_2 kind 7.
 */
package j3;

public class c_2 {
    public void t(Object value) {
    }
}
