/*
 * Runs one of several unrelated tasks against target, picked by kind, and each branch casts target
 * to the type it needs. If target has the wrong type for its kind, the cast throws
 * ClassCastException when run is called. Most branches make one call on the target and return. The
 * others hold small procedures: a locale sync on API level 33 and up, a job guarded by a
 * semaphore, a scan of view texts, a settle step for a side sheet, and a fallback that refreshes a
 * persisted entry under a shared monitor.
 */
package androidx.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.v0_2
import androidx.fragment.app.l_2
import b3.e0_2
import com.free.max.speedy.pro.app.comment.RateStarView
import com.free.max.speedy.pro.app.home.conn.ConnectFragment
import com.google.android.material.sidesheet.SideSheetBehavior
import e.i_2
import app.network.ServerRepository
import network.ConnectionManager
import app.vpn.ConnectionState
import dispatch.StateHolder
import action.ActionRunnable
import java.util.concurrent.Semaphore

class b_2(val kind: Int, val target: Any) : Runnable
{
    // Reads the persisted entry under the process-wide lock, stores a newly generated id if needed, then reports it.
    private fun refreshInstallationEntry() {
        val installationsManager = target as bb.b_2
        // The block's value is the entry to report. An entry whose c is 1 or 2 is rebuilt and
        // written back, and any other entry is returned as read. Because every run of this method
        // holds the monitor on bb.b_2.m, two runs never rebuild an entry at the same time.
        val persistedInstallationEntry = synchronized(bb.b_2.m) {
            val firebaseApp = installationsManager.a
            
            firebaseApp.a()
            
            val processLock = androidx.appcompat.widget.h_2.a(
                firebaseApp.a
            )
            // The finally calls g() on the value from h_2.a whenever that value is non-null, even
            // if reading or writing the entry throws.
            try {
                var entry = installationsManager.c.c()
                if (entry.c == 2 || entry.c == 1) {
                    // For example, an entry read with c == 2 gets a new a_5 from e(entry) and has
                    // b(3) applied. It is then stored through persistence.b and returned.
                    val authToken = installationsManager.e(entry)
                    val persistence = installationsManager.c
                    val builder = db.a_2.a_3(entry)
                    builder.a_5 = authToken
                    builder.b(3)
                    entry = builder.a()
                    persistence.b(entry)
                }
                entry
            } finally {
                processLock?.g()
            }
        }
        // Reporting with h and scheduling bb.a_2 on executor i both happen after the monitor is
        // released, so neither runs while it is held.
        installationsManager.h(persistedInstallationEntry)
        installationsManager.i.execute(
            bb.a_2(installationsManager)
        )
    }
    
    // The index passed to the constructor selects the task this runnable performs.
    override fun run() {
        // Kinds 0 to 4 and 6 to 15 have their own branches. Kind 5, negative values and anything
        // above 15 fall to else.
        when (kind) {
            0 -> {
                (target as ComponentActivity).invalidateOptionsMenu()
                return
            }
            
            1 -> {
                val pendingRunnableHolder =
                    target as e_2
                // The stored runnable runs first and is cleared afterwards, so if it throws, b
                // still holds it. A null b makes this branch do nothing.
                val pendingRunnable: Runnable? = pendingRunnableHolder.b
                if (pendingRunnable != null) {
                    pendingRunnable.run()
                    pendingRunnableHolder.b = null
                }
                return
            }
            
            2 -> {
                val context = target as Context
                // Below API level 33 this branch only sets i_2.f_4.
                if (Build.VERSION.SDK_INT >= 33) {
                    val serviceComponentInfo = ComponentName(
                        context, "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    val packageManager = context.packageManager
                    val currentNightMode =
                        packageManager.getComponentEnabledSetting(serviceComponentInfo)
                    // A value of 1 is PackageManager's COMPONENT_ENABLED_STATE_ENABLED, so the
                    // sync is skipped once the service component has been enabled.
                    if (currentNightMode != 1) {
                        var systemServiceLocaleManager: Any? =
                            null
                        val applicationLocales: s1.h_2
                        // The current application locales come from one of two sources, chosen by
                        // s1.a_2.a(): the locale service of a live delegate, or the cached i_2.c.
                        // If the chosen source gives nothing, the default s1.h_2.b is used.
                        if (s1.a_2.a()) {
                            // Only the first delegate that still has a context supplies the locale manager.
                            val it = i_2.g.iterator()
                            while (it.hasNext()) {
                                // Entries whose get() is null are skipped, and so are delegates
                                // whose f() is null.
                                val delegate: i_2 = it.next().get() ?: continue
                                val appContext: Context = delegate.f() ?: continue
                                systemServiceLocaleManager =
                                    appContext.getSystemService(Context.LOCALE_SERVICE)
                                break
                            }
                            applicationLocales = if (systemServiceLocaleManager != null) {
                                s1.h_2(s1.k_2(i_2.b_2.a(systemServiceLocaleManager)))
                            } else {
                                s1.h_2.b
                            }
                        } else {
                            applicationLocales = i_2.c ?: s1.h_2.b
                        }
                        // Only when the application locale list is empty is the string from
                        // e.u_2.b(context) parsed by i_2.a_2.a. The result is then handed to the
                        // locale service, if that service exists.
                        if (applicationLocales.a.isEmpty()) {
                            val storedLocales: String =
                                e.u_2.b(
                                    context
                                )
                            val localeManager =
                                context.getSystemService(Context.LOCALE_SERVICE)
                            if (localeManager != null) {
                                i_2.b_2.b(
                                    localeManager,
                                    i_2.a_2.a(
                                        storedLocales
                                    )
                                )
                            }
                        }
                        // The component is then set to state 1 with flag 1, which is
                        // DONT_KILL_APP, so the check above stops later runs from repeating the
                        // sync.
                        context.packageManager
                            .setComponentEnabledSetting(serviceComponentInfo, 1, 1)
                    }
                }
                // i_2.f_4 is set on every path of this branch, including API levels below 33 and
                // an already enabled component.
                i_2.f_4 = true
                return
            }
            3 -> {
                (target as Toolbar).showOverflowMenu()
                return
            }
            4 -> {
                (target as v0_2).c(false)
                return
            }
            6 -> {
                val fragment = target as l_2
                // fragment.d is passed to b once and then cleared, so a repeat run passes null
                // unless d was set again in between.
                fragment.Y.f
                    .b(fragment.d)
                fragment.d = null
                return
            }
            7 -> {
                val asyncJobRunner = target as e0_2
                val semaphore: Semaphore = asyncJobRunner.J
                val asyncTask: j3.c_2? = asyncJobRunner.p
                // With no job in p, the branch returns without touching the semaphore.
                if (asyncTask != null) {
                    var acquired = false
                    try {
                        // The semaphore makes this job run only one at a time. An interrupt is
                        // swallowed, and release runs only after a permit was taken.
                        semaphore.acquire()
                        acquired = true
                        // t receives the value of asyncJobRunner.b.c(), which is read after the
                        // permit is held.
                        asyncTask.t(asyncJobRunner.b.c())
                    } catch (e: InterruptedException) {
                    } finally {
                        if (acquired) semaphore.release()
                    }
                }
                return
            }
            8 -> {
                val auxResources = target as k4.e_2
                try {
                    // The root view and the activity both come from reference a, and the scan runs
                    // only when both are non-null.
                    val refTask: View? =
                        c8.a_2.t0(auxResources.a.get() as Activity?)
                    val refActivity: Activity? =
                        auxResources.a.get() as Activity?
                    if (refTask != null && refActivity != null) {
                        for (view in k4.c_2.a(refTask)) {
                            // Views for which E0 returns true are skipped.
                            if (c8.a_2.E0(view)) continue
                            val text: String = k4.c_2.d(view)
                            // Only texts of 1 to 300 characters pass, so an empty text or one of
                            // 301 characters is skipped.
                            if (text.length <= 0 || text.length > 300) continue
                            // Each view that passes goes to k4.g_2.a_2.a, together with the root
                            // view and the activity's localClassName.
                            k4.g_2.a_2.a(
                                view, refTask,
                                refActivity.localClassName
                            )
                        }
                    }
                } catch (e: Exception) {
                }
                return
            }
            9 -> {
                val holder = target as m4.u_2.a_2
                holder.a()
                return
            }
            10 -> {
                val callback24 = target as m4.w_2.b_2
                callback24.a()
                return
            }
            11 -> {
                val rateStarView = target as RateStarView
                rateStarView.animateStar(rateStarView.star1, false)
                return
            }
            12 -> {
                val connectFragment = target as ConnectFragment
                // When ServerRepository reports active, the fragment registers as a
                // ConnectionManager listener and shows LOADING. Otherwise it starts loading the
                // detail itself.
                if (ServerRepository.getInstance().isActive()) {
                    ConnectionManager.getInstance()
                        .addListener(connectFragment.detailLoadListener)
                    connectFragment.setConnectionState(ConnectionState.LOADING)
                } else {
                    connectFragment.loadServerDetail()
                }
                return
            }
            13 -> {
                val manager = target as ConnectionManager
                // The repository is marked inactive before the callbacks fire, so a callback that
                // checks isActive sees false.
                ServerRepository.getInstance().setActive(false)
                // The loop runs while holding the monitor of the callbacks collection, so code
                // that also locks on it cannot change it mid-loop. Every element is cast to
                // ServerDetailCallback.
                synchronized(manager.callbacks) {
                    val it: Iterator<*> =
                        manager.callbacks.iterator()
                    while (it.hasNext()) {
                        (it.next() as ConnectionManager.ServerDetailCallback).onPingFinished()
                    }
                }
                return
            }
            14 -> {
                val ns: StateHolder = target as StateHolder
                // A new ActionRunnable with kind 4 and this holder is handed to the holder's
                // dispatcher instead of being run here.
                ns.dispatcher.dispatch(
                    ActionRunnable(
                        4,
                        ns
                    )
                )
                return
            }
            15 -> {
                val settleRunnable =
                    target as SideSheetBehavior<*>.b_2
                // Flag b is cleared before the branch decides whether to continue.
                settleRunnable.b = false
                val behavior = settleRunnable.`this$0`
                val viewDragHelper: d2.c_2? =
                    behavior.i
                // If the drag helper exists and h() returns true, a is called again with the same
                // value. Otherwise, when behavior.h equals 2, behavior.s receives that value. In
                // any other case only b is cleared.
                if (viewDragHelper != null && viewDragHelper.h()) {
                    settleRunnable.a(settleRunnable.a)
                } else if (behavior.h == 2) {
                    behavior.s(settleRunnable.a)
                }
                return
            }
            
            else -> {
                refreshInstallationEntry()
                return
            }
        }
    }
}
