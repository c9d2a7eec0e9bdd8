/*
 * Stand-in for Firebase Installations' manager (obfuscated bb.b), whose id-refresh job is the default
 * branch of androidx.activity.b_2. The app never creates one; only the members that branch uses.
 */
package bb;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Executor;

public class b_2 {
    /** The process-wide lock around the persisted entry. */
    public static final Object m = new Object();

    public App a;
    public Store c = new Store();
    public Executor i;

    /** Makes a new id for an entry that has none. */
    public String e(db.a_2 entry) {
        return UUID.randomUUID().toString();
    }

    /** Reports the entry to the listeners. */
    public void h(db.a_2 entry) {
    }

    public static class App {
        public Context a;

        /** Checks that the app was set up with a context. */
        public void a() {
            if (a == null) throw new IllegalStateException("FirebaseApp has no context");
        }
    }

    /** The persisted entry, kept in memory. */
    public static class Store {
        public db.a_2 entry = new db.a_2(null, 1);

        public db.a_2 c() {
            return entry;
        }

        public void b(db.a_2 newEntry) {
            entry = newEntry;
        }
    }
}
