/*
 * Stand-in for the Facebook SDK's logging behaviours (obfuscated x3.f0); androidx.activity.k_2
 * kind 6 logs under CACHE.
 */
package x3;

public enum f0_2 {
    CACHE
}
