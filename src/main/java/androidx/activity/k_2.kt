/*
 * Runs one of several unrelated tasks against target, picked by kind, and each branch casts target
 * to the type it needs. Kind 6 clears a flag under a lock, trims a directory to a byte limit and a
 * file-count limit, wakes every waiter on a condition and then rethrows any failure. Kind 3
 * delivers a stored result either to a success call or to failure listeners. Kind 2 runs a loader
 * on a new single-thread executor. Unlisted kinds, including 0, call requestLayout on a View.
 */
package androidx.activity

import android.content.Context
import android.view.View
import b3.k0_2
import com.free.max.speedy.pro.app.home.conn.ConnectFragment
import com.free.max.speedy.pro.app.lines.LinesActivity
import com.free.max.speedy.pro.boost.logic.CharonVpnService
import m4.q_2
import m4.z_2
import x3.f0_2
import java.io.File
import java.util.ArrayList
import java.util.PriorityQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class k_2(val kind: Int, val target: Any) : Runnable {
    // Delivers the task's stored result to the success path or to every failure listener.
    private fun deliverResult() {
        // Nothing happens while d is null. A non-null a goes to b(value), and otherwise the
        // throwable in b goes to the failure listeners.
        val task = target as k0_2<Any?>
        
        val result = task.d
        if (result != null) {
            val value = result.a
            if (value != null) {
                task.b(value)
            } else {
                val exception: Throwable? = result.b
                synchronized(task) {
                    // Listeners are copied while holding the task's monitor and are then called
                    // from the copy, so a listener that adds or removes listeners does not disturb
                    // the loop. With no listeners registered, the error is logged instead.
                    val copy = ArrayList(task.b)
                    if (copy.isEmpty()) {
                        n3.c_2.c(
                            "Lottie encountered an error but no failure listener was added:",
                            exception
                        )
                    } else {
                        for (l in copy) {
                            l.onResult(exception)
                        }
                    }
                }
            }
        }
    }
    
    override fun run() {
        val holder = target
        when (kind) {
            
            
            9 -> {
                CharonVpnService.handleRevoke(
                    holder as CharonVpnService
                )
            }
            
            1 -> {
                (holder as androidx.emoji2.text.l_2.b_2).c()
            }
            
            2 -> {
                val context = holder as Context
                val LOAD_TIME_KEY: TimeUnit = TimeUnit.MILLISECONDS
                val WORK_QUEUE_KEY: LinkedBlockingQueue<Runnable> = LinkedBlockingQueue()
                // With zero core threads and an unbounded queue, the pool starts at most one
                // thread. Because keep-alive is 0 ms, that thread ends once the queue is empty,
                // and the executor is not kept after this call.
                val loader =
                    ThreadPoolExecutor(0, 1, 0, LOAD_TIME_KEY, WORK_QUEUE_KEY)
                loader.execute(m1.a_2(2, context))
            }
            
            3 -> {
                deliverResult()
            }
            
            
            4 -> {
                (holder as b4.d_2).a()
            }
            
            6 -> {
                val trimmer = holder as z_2
                // The limits are 1,048,576 bytes and 1024 files.
                val sizeLimit: Long = 1024L * 1024L // In bytes
                val countLimit: Long = 1024L
                val lock: ReentrantLock = trimmer.e
                val condition: Condition = trimmer.f
                var caught: Throwable? = null
                
                // Flag d is cleared while holding the lock, before the scan starts.
                lock.lock()
                try {
                    trimmer.d = false
                } finally {
                    lock.unlock()
                }
                
                try {
                    m4.k0_2.a_2.a(f0_2.CACHE, "z", "trim started")
                    
                    val entries = PriorityQueue<z_2.e_2>()
                    var cacheByteSize = 0L
                    var cacheFileCount = 0L
                    
                    // listFiles returns null when the directory cannot be read, which leaves both
                    // totals at 0 and nothing to remove.
                    val files: Array<File>? = trimmer.c.listFiles(z_2.a_2.a)
                    if (files != null) {
                        for (file in files) {
                            val e = z_2.e_2(file)
                            entries.add(e)
                            m4.k0_2.a_2.a(
                                f0_2.CACHE,
                                "z",
                                "  trim considering time=" + e.b + " name=" + file.name
                            )
                            cacheByteSize += file.length()
                            cacheFileCount++
                        }
                    }
                    
                    // Remove entries in queue order until both limits are met.
                    while (cacheByteSize > sizeLimit || cacheFileCount > countLimit) {
                        // For example, 1,500 files of 100 bytes each total 150,000 bytes, which is
                        // under the byte limit, so 476 entries are removed to bring the count down
                        // to 1024. Each file's length is read before delete, because a deleted
                        // file reports 0.
                        val entry: z_2.e_2 = entries.remove()
                        val removedFile: File = entry.a
                        m4.k0_2.a_2.a(f0_2.CACHE, "z", "  trim removing " + removedFile.name)
                        cacheByteSize -= removedFile.length()
                        cacheFileCount--
                        removedFile .delete()
                    }
                } catch (t: Throwable) {
                    // Any Throwable is held so that the waiters below are still signalled. It is
                    // rethrown only after the lock is released.
                    caught = t
                }
                
                
                lock.lock()
                try {
                    // signalAll wakes every thread waiting on condition f, whether the trim
                    // succeeded or failed.
                    condition.signalAll()
                } finally {
                    lock.unlock()
                }
                if (caught != null) {
                    throw caught
                }
                
                
            }
            
            5 -> {
                q_2.g(holder as q_2)
            }
            
            7 -> {
                (holder as ConnectFragment).showReport()
            }
            
            
            8 -> {
                (holder as LinesActivity).viewModel.refresh()
            }

            else -> {
                (holder as View).requestLayout()
            }
        }
    }
}
