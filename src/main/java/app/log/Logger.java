package app.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's log: verbose lines under one tag, JSON pretty-printing for the debug screen, and the
 * index that names a report.
 */
public final class Logger {
	public static final String TAG = "VpnClient";

	public static void v(String message) {
		Log.v(TAG, message);
	}

	/**
	 * Indents a JSON object or array by two spaces; text that is not JSON comes back unchanged.
	 */
	public static String format(String json) {
		try {
			String trimmed = json.trim();
			// Only text opening with a brace or bracket is parsed.
			if (trimmed.startsWith("{")) return new JSONObject(trimmed).toString(2);
			if (trimmed.startsWith("[")) return new JSONArray(trimmed).toString(2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Text that failed to parse or is not JSON comes back untrimmed.
		return json;
	}

	/**
	 * The MD5 of the text as 32 lower-case hex digits, so equal reports get equal indexes.
	 */
	public static String buildIndex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			// Masking with 0xff keeps a negative byte to two digits, e.g. -1 gives ff, not
			// ffffffff.
			for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must supply MD5, so this is not expected to be reached.
			throw new IllegalStateException(e);
		}
	}
}
