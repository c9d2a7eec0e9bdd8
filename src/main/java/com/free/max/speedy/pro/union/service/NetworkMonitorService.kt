/*
 * Keeps a foreground service running and reacts to connectivity broadcasts. onStartCommand passes
 * the service's listener to NetworkChangeReceiver on a start action, and onDestroy passes it to
 * unregister. The receiver posts its work to the main looper, so listener state is changed on one
 * thread. On a connectivity broadcast it waits one second, clears its cached network type and
 * notifies each listener. While the VPN state is DISABLED, the service's listener replaces
 * notification 999 with a network-changed message.
 */
package com.free.max.speedy.pro.union.service

import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import com.free.max.speedy.pro.base.R

import app.common.AppContextHolder
import network.NetworkUtils
import network.NetworkUtils.NetworkType

import app.log.Logger

import notification.NotificationHelper

import app.vpn.ConnectionState
import app.vpn.VpnConnectionManager
import app.service.BackgroundTask

import java.util.HashSet

class NetworkMonitorService : Service() {

    /**
     * Callback pair for network state: onDisconnected when no network type can be read, otherwise
     * onChanged with the current type.
     */
    interface NetworkStateListener {
        fun onDisconnected()
        fun onChanged(networkType: NetworkType)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // A null intent or a missing action falls back to ACTION_START, so the listener is
        // registered by default.
        val action = intent?.action ?: ACTION_START
        Logger.v("network action = $action")
        if (action == ACTION_START) {
            NetworkChangeReceiver.register(listener)
        } else {
            // Any other action drops the foreground state and removes its notification, but the
            // service itself keeps running.
            stopForeground(true)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        // Built in onCreate so startForeground can be called with it right away.
        val foreground = NotificationHelper.buildNotification(
            this, getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
            getString(R.string.notify_is_off_title, NotificationHelper.appName),
            AppContextHolder.getContext().getString(R.string.notify_is_off_content),
            false, 1
        )
        // Id 999 is also used by the network-changed notification in listener, so that one
        // replaces this one in place.
        startForeground(999, foreground)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.v("network service on destroy...")
        NetworkChangeReceiver.unregister(listener)
    }

    /**
     * A singleton object, so listeners and lastState are shared by every caller.
     */
    object NetworkChangeReceiver : BroadcastReceiver() {
        @JvmField val listeners = HashSet<NetworkStateListener>()
        val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Null means the type is unread or was cleared by a broadcast, which makes the next
         * register read NetworkUtils again.
         */
        @JvmField var lastState: NetworkType? = null

        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // Runs on the main thread one second after the broadcast.
                mainHandler.postDelayed({
                    lastState = null
                    for (listener in listeners) {
                        // The type is read inside the loop, once for each listener.
                        val networkType = NetworkUtils.getNetworkType()
                        if (networkType == null) {
                            listener.onDisconnected()
                        } else {
                            listener.onChanged(networkType)
                        }
                    }
                }, 1000)
            }
        }

        fun register(listener: NetworkStateListener?) {
            // Null listeners and ones already in listeners are skipped; this check runs on the
            // caller's thread before the task is posted.
            if (listener != null && !listeners.contains(listener)) {
                mainHandler.post {
                    BackgroundTask(listener, 8, this).run()
                    // A new listener gets the current state at once. Example: with no network,
                    // getNetworkType returns null, lastState stays null and the listener gets
                    // onDisconnected.
                    if (lastState == null) {
                        lastState = NetworkUtils.getNetworkType()
                    }
                    val state = lastState
                    if (state == null) {
                        listener.onDisconnected()
                    } else {
                        listener.onChanged(state)
                    }
                }
            }
        }

        fun unregister(listener: NetworkStateListener?) {
            if (listener != null) {
                // Posted, so the removal is ordered after earlier register and broadcast tasks on
                // the main looper.
                mainHandler.post {
                    listeners.remove(listener)
                }
            }
        }
    }

    /**
     * The service's own listener; disconnects are only logged.
     */
    val listener = object : NetworkStateListener {
        override fun onDisconnected() {
            Logger.v("network disconnected...")
        }

        override fun onChanged(networkType: NetworkType) {
            Logger.v(networkType.toString())
            // In any other VPN state a change is only logged.
            if (VpnConnectionManager.getState() == ConnectionState.DISABLED) {
                val context: Context = this@NetworkMonitorService
                // Failures while building or posting the notification are printed rather than
                // thrown out of the main-thread task.
                try {
                    Logger.v("network notify change")
                    val title = context.getString(R.string.notify_net_changed_title)
                    val content = context.getString(R.string.notify_net_changed_content)
                    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    manager.notify(
                        999,
                        NotificationHelper.buildNotification(context, manager, title, content, true, 0)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private companion object {
        /**
         * Registers the listener; also the default for intents without an action.
         */
        const val ACTION_START = "network_action_start_service"
    }
}
