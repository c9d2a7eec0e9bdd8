/*
 * Runs a deferred action chosen by kind, where kinds 0 to 8 each have their own branch and any
 * other value falls through to the last one. Each branch casts target and argument to the types it
 * expects, so a mismatched pairing fails with a ClassCastException only when run. The branches tag
 * views, post a delayed runnable to the main looper, close a dialog, write a preference, send an
 * app event, invoke a success callback, update a login button, report a connection error, register
 * a network receiver and show a service toast.
 */
package app.service

import analytics.AppEvent
import prefs.Prefs
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.profileinstaller.ProfileInstallerInitializer
import com.facebook.login.widget.LoginButton
import com.free.max.speedy.pro.boost.logic.VpnStateService
import com.free.max.speedy.pro.union.R
import com.free.max.speedy.pro.union.service.NetworkMonitorService
import app.common.AppContextHolder
import network.NetworkUtils
import de.blinkt.openvpn.core.OpenVPNService
import dialog.DialogController
import logging.AppEventLogger
import login.AppSettings
import login.TaskResultHolder
import app.vpn.VpnConnectionManager
import java.util.Locale
import java.util.Objects
import java.util.Random

// Runs one of several deferred actions; kind selects the action, target and argument are its inputs.
class BackgroundTask(val target: Any?, val kind: Int, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val helper = target as androidx.constraintlayout.motion.widget.c_2
                val views = argument as Array<View>
                // An id of -1 skips its loop. The two loops are independent, so the same views can
                // receive a new tag under one id and a cleared tag under the other.
                if (helper.p != -1) {
                    for (view in views) {
                        view.setTag(helper.p, System.nanoTime())
                    }
                }
                if (helper.q != -1) {
                    for (view in views) {
                        view.setTag(helper.q, null)
                    }
                }
            }
            1 -> {
                val initializer = target as ProfileInstallerInitializer
                val context = argument as Context
                // The handler is bound to the main looper on every API level, and only its
                // construction differs from API 28 on.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // nextInt(1000) yields 0 to 999, so the runnable runs between 5000 and 5999 ms
                // later.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(androidx.activity.k_2(2, context), (delay + 5000).toLong())
            }
            2 -> {
                val controller = target as DialogController
                // A null argument throws here, before close is reached.
                Objects.requireNonNull(argument)
                controller.close()
            }
            3 -> {
                val key = target as String
                val value = argument as String
                // Prefs is initialized lazily before the first write, and apply queues the write
                // instead of blocking this thread.
                if (!Prefs.initialized.get()) {
                    Prefs.initialize()
                }
                Prefs.sharedPreferences.edit().putString(key, value).apply()
            }
            4 -> {
                val applicationId = target as String
                val event = argument as AppEvent
                // The single event is wrapped in a one-element list.
                AppEventLogger.send(
                    AppEventLogger.EventType.CUSTOM_APP_EVENTS,
                    applicationId,
                    listOf(event)
                )
            }
            5 -> {
                val successCallback = target as TaskResultHolder.SuccessCallback
                successCallback.onSuccess()
            }
            6 -> {
                val button = target as LoginButton
                // A visibility of 0 is View.VISIBLE, so nothing happens for null or disabled
                // settings or for a hidden button.
                val settings = argument as AppSettings?
                if (settings != null && settings.enabled && button.visibility == 0) {
                    button.b(settings.content)
                }
            }
            7 -> {
                val manager = target as VpnConnectionManager
                val state = argument as VpnStateService.ErrorState
                val connectivityManager =
                    AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val info = connectivityManager?.activeNetworkInfo
                // The toast appears only when there is no connected active network and the manager
                // still has a context. The report below is sent in either case, with the state's
                // name and false.
                if (!(info != null && info.isConnected)) {
                    val context = manager.context
                    if (context != null) {
                        Toast.makeText(context, R.string.no_available_network, Toast.LENGTH_LONG).show()
                    }
                }
                manager.reportIke2Connect(state.name, false)
            }
            8 -> {
                val listener = target as NetworkMonitorService.NetworkStateListener
                val receiver = argument as NetworkMonitorService.NetworkChangeReceiver
                val listeners = NetworkMonitorService.NetworkChangeReceiver.listeners
                // The size is read before add, so the check below holds only when a listener is
                // added to an empty collection.
                val size = listeners.size
                listeners.add(listener)
                // The receiver is registered only when the listener count goes from 0 to 1.
                // lastState is captured just before registration.
                if (size == 0 && listeners.size == 1) {
                    NetworkMonitorService.NetworkChangeReceiver.lastState = NetworkUtils.getNetworkType()
                    val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                    AppContextHolder.getContext().registerReceiver(receiver, filter)
                }
            }
            else -> {
                // Every kind outside 0 to 8 ends here. The toast the service holds from an earlier
                // call is cancelled first, so a new message replaces the old one instead of
                // queuing behind it. The text has the form "value - message".
                val service = target as OpenVPNService
                val message = argument as String
                service.u?.cancel()
                val text = String.format(Locale.getDefault(), "%s - %s", service.f.b, message)
                val toast = Toast.makeText(service.baseContext, text, Toast.LENGTH_SHORT)
                service.u = toast
                toast.show()
            }
        }
    }
}
