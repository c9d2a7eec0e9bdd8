/*
 * Handles a returned activity result: on RESULT_OK the result code and data go to the fragment's
 * handler; any other code finishes the host activity.
 */
package w4

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import m4.e_2

class ActivityResultCallback(private val fragment:LoginFragment, private val activity: FragmentActivity) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val resultCode = result.resultCode
        if (resultCode == Activity.RESULT_OK) {
            fragment.Z().p(e_2.c_2.Login.a(), resultCode, result.data)
        } else {
            activity.finish()
        }
    }
}
