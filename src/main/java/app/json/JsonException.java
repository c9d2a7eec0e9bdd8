/*
 * Unchecked exception for JSON failures, keeping the underlying cause when given.
 */
package app.json;

public final class JsonException extends RuntimeException {
	public JsonException(String message) {
		super(message);
	}

	public JsonException(String message, Exception cause) {
		super(message, cause);
	}
}
