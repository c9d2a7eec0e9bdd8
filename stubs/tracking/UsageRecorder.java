/*
 * Stand-in for a library's usage recorder (Firebase heartbeat style) whose recording is the default
 * branch of app.vpn.StateCheckCallable: under its lock it saves a reading from source into storage
 * with the time. Nothing in the app creates one.
 */
package tracking;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public class UsageRecorder {
    public Supplier<Storage> storage;
    public Supplier<Source> source;

    public interface Source {
        Object read();
    }

    /** Keeps the readings by time. */
    public static class Storage {
        public final LinkedHashMap<Long, Object> saved = new LinkedHashMap<>();

        public synchronized void save(long time, Object reading) {
            saved.put(time, reading);
        }
    }
}
