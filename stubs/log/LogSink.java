/*
 * Stand-in for a library's log sink interface (a: a message, b: a message with an error) that
 * network.CacheManager implements over android.util.Log.
 */
package log;

import java.util.logging.Level;

public interface LogSink {
    void a(Level level, String message);

    void b(Level level, String message, Throwable error);
}
