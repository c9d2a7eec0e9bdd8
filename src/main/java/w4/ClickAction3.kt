/*
 * One click listener serves many screens. The kind value picks a branch, and target is cast to the
 * type that branch expects, so a mismatched pair throws ClassCastException on click. The branches
 * close screens, copy a user id, gate the lines screen on VPN state and refresh the line list.
 * Kind 6 counts taps using state kept on the SettingsActivity across clicks. Any kind outside 0–8
 * falls to the last branch, which toggles password masking.
 */
package w4

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.io.SessionUtils
import app.common.AppUtils
import com.facebook.login.DeviceAuthDialog
import com.free.max.speedy.pro.app.home.MainActivity
import com.free.max.speedy.pro.app.home.conn.FailedActivity
import com.free.max.speedy.pro.app.lines.LinesActivity
import com.free.max.speedy.pro.app.settings.AboutActivity
import com.free.max.speedy.pro.app.settings.SettingsActivity
import com.free.max.speedy.pro.union.debug.InfoActivity
import app.dialog.RateDialog
import app.vpn.ConnectionState
import app.vpn.VpnConnectionManager
import app.settings.listeners.DebugCodeDialogListener
import s9.e_2
import s9.s_2
import share.ShareHelper

class ClickAction3(val kind: Int, val target: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val dialog =  target as DeviceAuthDialog
                dialog.i0()
            }
            1 -> {
                val dialog =  target as RateDialog
                ShareHelper.markRated()
                ShareHelper.share(dialog.context)
                dialog.listener?.onConfirm()
                dialog.dismiss()
            }
            2 -> {
                val mainActivity =  target as MainActivity
                // The lines screen opens only when the VPN state is CONNECTED or DISABLED; in any
                // other state a toast is shown instead. The result comes back to MainActivity
                // under request code 2017.
                if (VpnConnectionManager.getState() == ConnectionState.CONNECTED || VpnConnectionManager.getState() == ConnectionState.DISABLED) {
                    mainActivity.startActivityForResult(Intent(mainActivity, LinesActivity::class.java), 2017)
                } else {
                    SessionUtils.showToast(mainActivity, 2131952377)
                }
            }
            3 -> {
                val activity =  target as FailedActivity
                // Sets RESULT_OK before finishing, so any caller awaiting this activity's result
                // sees success.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            4 -> {
                val fragment = (target as LinesActivity).linesFragment
                if (fragment != null) {
                    // A refresh that is already running is not restarted, and a toast is shown
                    // instead. Otherwise the refresh path depends on whether the VPN is connected.
                    if ((fragment.binding.refreshLayout as SwipeRefreshLayout).isRefreshing) {
                        SessionUtils.showToast(fragment.getContext(), 2131952439)
                    } else if (VpnConnectionManager.isConnected()) {
                        fragment.refreshWhileConnected()
                    } else {
                        fragment.refreshLines()
                    }
                }
            }
            5 -> {
                val activity =  target as AboutActivity
                // If the clipboard service is unavailable, the copy is skipped silently and no
                // toast appears.
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("feedback user id", AppUtils.getUuid()))
                    Toast.makeText(activity, "Copy Success", Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                val activity =  target as SettingsActivity
                // Three taps within 3 seconds open the test code input
                val index = activity.clickCount % 3
                val currentTimeMillis = System.currentTimeMillis()
                val times = activity.clickTimes
                times[index] = currentTimeMillis
                activity.clickCount++
                val first = times[0]
                val last = times[2]
                // Gives the whole seconds between slot 0 and slot 2, or 0 when slot 0 is unset or
                // slot 2 is not later. For example, taps at 10000 and 12500 ms give 2.
                val seconds = if (first > 0L && last > first) Math.abs(last - first) / 1000 else 0L
                // This is checked only on every third tap. Afterwards all slots are cleared,
                // whether or not the dialog opened, so the next triple starts fresh.
                if (activity.clickCount % 3 == 0) {
                    if (times[2] != 0L && seconds <= 3L) {
                        val builder = AlertDialog.Builder(activity)
                        val text = EditText(activity)
                        text.inputType = 4096
                        builder.setView(text)
                        builder.setTitle("Test code")
                        builder.setCancelable(false)
                        // DebugCodeDialogListener receives the entered code through the text
                        // field; the negative button has no listener and simply closes the dialog.
                        builder.setPositiveButton(2131951674, DebugCodeDialogListener(activity, text))
                        builder.setNegativeButton(2131951671, null)
                        builder.show()
                    }
                    times[0] = 0L
                    times[1] = 0L
                    times[2] = 0L
                }
            }
            7 -> {
                val activity =  target as InfoActivity
                activity.finish()
            }
            8 -> {
                val t =  target as e_2
                val editText = t.i
                // When the field is null, nothing runs, including q().
                if (editText != null) {
                    editText.text?.clear()
                    t.q()
                }
            }
            else -> {
                val e =  target as s_2
                val editText = e.f
                if (editText != null) {
                    val selectionEnd = editText.selectionEnd
                    val current = e.f
                    // If the field currently uses PasswordTransformationMethod, it is unmasked
                    // (null); any other field is masked.
                    val method = if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }
                    e.f.transformationMethod = method
                    // Restores the cursor position saved before the transformation changed; a
                    // negative value means there was no selection, so it is skipped.
                    if (selectionEnd >= 0) {
                        e.f.setSelection(selectionEnd)
                    }
                    e.q()
                }
            }
        }
    }


}
