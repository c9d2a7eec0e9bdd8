/*
 * Unchecked exception for startup failures; each of the four constructors passes its arguments to
 * the matching RuntimeException constructor.
 */
package startup;

public class StartupException extends RuntimeException {

    public StartupException() {
    }

    public StartupException(String message) {
        super(message);
    }

    public StartupException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public StartupException(Throwable cause) {
        super(cause);
    }
}
