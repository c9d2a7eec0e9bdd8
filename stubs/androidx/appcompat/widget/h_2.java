/*
 * Stand-in for the Firebase installations' cross-process file lock (obfuscated h), reached only
 * from androidx.activity.b_2's default branch. Within this one process a shared lock does its job.
 */
package androidx.appcompat.widget;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

public class h_2 {
    public static final ReentrantLock lock = new ReentrantLock();

    /** Takes the lock for the given context's process and returns the handle that releases it. */
    public static h_2 a(Context context) {
        lock.lock();
        return new h_2();
    }

    /** Releases the lock. */
    public void g() {
        lock.unlock();
    }
}
