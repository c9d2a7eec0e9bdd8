/*
 * Routes each activity result to BaseLoginManager for the held manager and always reports it as
 * handled.
 */
package w4

import android.content.Intent
import m4.e_2

class ActivityResultForwarder(private val manager: BaseLoginManager) : e_2.a_2 {
    override fun a(intent: Intent?, code: Int): Boolean {
        BaseLoginManager.handleActivityResult(manager, code, intent)
        return true
    }
}
