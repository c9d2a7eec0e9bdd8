/*
 * On a dialog button click, builds a view with h0(false) and sets it on u0, then passes J0 to o0
 * only when J0 is non-null.
 */
package w4

import android.content.DialogInterface
import android.view.View
import com.facebook.login.DeviceAuthDialog

class LoginRetryListener(private val dialog: DeviceAuthDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        val resourceView: View = dialog.h0(false)
        dialog.u0?.setContentView(resourceView)
        val request = dialog.J0
        request?.let {
            dialog.o0(it)
        }
    }

}
