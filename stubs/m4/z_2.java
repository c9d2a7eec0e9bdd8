/*
 * Stand-in for the Facebook SDK's file cache (obfuscated m4.z), trimmed by androidx.activity.k_2
 * kind 6: its folder c, the pending-trim flag d, and the lock e with condition f that waiters use.
 */
package m4;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class z_2 {
    public final File c;
    public boolean d;
    public final ReentrantLock e = new ReentrantLock();
    public final Condition f = e.newCondition();

    public z_2(File folder) {
        this.c = folder;
    }

    /** The cache's own files: everything but the temporary "buffer" files. */
    public static class a_2 {
        public static final FileFilter a = file -> file.isFile() && !file.getName().startsWith("buffer");
    }

    /** A file ordered by its last-modified time b, oldest first. */
    public static class e_2 implements Comparable<e_2> {
        public final File a;
        public final long b;

        public e_2(File file) {
            this.a = file;
            this.b = file.lastModified();
        }

        @Override
        public int compareTo(e_2 other) {
            return Long.compare(b, other.b);
        }
    }
}
