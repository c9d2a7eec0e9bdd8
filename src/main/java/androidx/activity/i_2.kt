package androidx.activity

import android.content.Intent
import app.vpn.ConnectionState
import app.vpn.VpnConnectionManager
import com.free.max.speedy.pro.app.home.MainActivity
import com.free.max.speedy.pro.app.home.conn.ConnectBtnView
import com.free.max.speedy.pro.app.start.StartActivity

// Runs one of several posted actions; kind selects the action and target is what it acts on.
class i_2(val kind: Int, val target: Any) : Runnable {

    /**
     * target must have the type its kind casts to, or the cast throws.
     */
    override fun run() {
        // A kind not listed does nothing.
        when (kind) {
            11 -> {
                // Posted once the connected layout is set: lays the button out again with the
                // views that state shows.
                (target as ConnectBtnView).requestLayout()
            }

            13 -> {
                // The server detail could not be loaded (target is the fragment's listener): the
                // attempt ends as a failed connect, which opens the failure screen.
                val manager = VpnConnectionManager.getInstance()
                manager.setState(ConnectionState.DISABLED)
                manager.handleConnectFailure()
            }

            14 -> {
                // The start screen is done: the home screen takes its place.
                val activity = target as StartActivity
                // The start screen finishes after launching home, so Back from the home screen
                // does not return to it.
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }

            15 -> {
                // The delayed stop of VpnConnectionManager.stopVpnDelayed.
                (target as VpnConnectionManager).stopVpn()
            }
        }
    }
}
