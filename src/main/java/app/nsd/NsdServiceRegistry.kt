/*
 * Keeps NSD registration listeners under a string tag so a service can later be unregistered by
 * that tag. An unknown tag does nothing. A known tag is unregistered through the system
 * NsdManager, and its entry is removed even when the manager rejects the listener.
 */
package app.nsd

import android.content.Context
import android.net.nsd.NsdManager
import app.common.AppContextHolder
import java.util.HashMap

object NsdServiceRegistry {

    val registrationListeners =
        HashMap<String, NsdManager.RegistrationListener>()

    fun unregisterNsdService(sTag: String) {
        val lListener = registrationListeners[sTag]
        if (lListener != null) {
            val lNsdManager =
                AppContextHolder
                    .getContext()
                    .getSystemService(Context.NSD_SERVICE) as NsdManager
            try {
                lNsdManager.unregisterService(lListener)
            } catch (e: IllegalArgumentException) {
                // the listener was not registered
            }
            registrationListeners.remove(sTag)
        }
    }
}
