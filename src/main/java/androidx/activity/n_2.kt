/*
 * Wraps a lambda as an OnBackInvokedCallback and invokes it on each back event.
 */
package androidx.activity

import android.window.OnBackInvokedCallback

class n_2(val a: () -> Unit) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        a.invoke()
    }
}
