/*
 * Stand-in for androidx.browser's CustomTabsSession (obfuscated o.f): the service b, the callback c
 * and the component, as w4.SessionServiceConnection keeps them.
 */
package o;

import android.content.ComponentName;

public class f_2 {
    public final Object b;
    public final b.a_2 c;
    public final ComponentName d;

    public f_2(b.b_2 service, b.a_2 callback, ComponentName component) {
        this.b = service;
        this.c = callback;
        this.d = component;
    }
}
