/*
 * Keeps one shared session built from a connected service client and passes URLs to it. When the
 * service connects, the client is stored as pendingSession, and bindSession tries to turn it into
 * activeSession. prefetchUrl repeats that bind attempt before each send. Both helpers hold the
 * companion's ReentrantLock while touching the shared fields, and once activeSession is set, later
 * binds leave it unchanged.
 */
package w4

import android.content.ComponentName
import android.net.Uri
import android.os.RemoteException
import java.util.concurrent.locks.ReentrantLock
import o.e_2

class SessionServiceConnection : e_2() {
    companion object {
        // 并行锁
        val lock = ReentrantLock()

        var pendingSession: o.c_2? = null
        var activeSession: o.f_2? = null
    }

    object SessionHelper {
        // 创建会话
        fun bindSession() {
            lock.lock()
            if (activeSession == null && pendingSession != null) {
                pendingSession?.let {
                    var session: o.f_2? = null
                    try {
                        val service = it.a
                        val callback = o.b_2()
                        // If the service refuses the callback or the call throws RemoteException,
                        // activeSession stays null, and the next bind tries again.
                        if (service.p(callback)) {
                            session = o.f_2(service, callback, it.b)
                        }
                    } catch (e: RemoteException) {
                    }
                    activeSession = session
                }
            }
            lock.unlock()
        }

        // 发送请求
        fun prefetchUrl(url: Uri) {
            bindSession()
            lock.lock()
            activeSession?.let {
                try {
                    val binder = it.b as b.b_2
                    val sessionToken =  it.c as b.a_2
                    binder.I(sessionToken, url)
                } catch (e: RemoteException) {
                }
            }
            lock.unlock()
        }
    }

    override fun a(name: ComponentName, client: e_2.a) {
        try {
            client.a.Q()
        } catch (e: RemoteException) {

        }
        pendingSession = client
        // Init session attempt
        SessionHelper.bindSession()
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }

}
