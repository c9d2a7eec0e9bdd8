/*
 * Stand-in for androidx.browser's CustomTabsClient (obfuscated o.c): the connected service a and its
 * component b, as w4.SessionServiceConnection uses them.
 */
package o;

import android.content.ComponentName;

public class c_2 {
    public final b.b_2 a;
    public final ComponentName b;

    public c_2(b.b_2 service, ComponentName component) {
        this.a = service;
        this.b = component;
    }
}
