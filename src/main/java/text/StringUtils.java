package text;

import java.util.Objects;

public final class StringUtils {

	/**
	 * Joins the parts' string forms; a null part reads "null", as string concatenation does.
	 */
	public static String concat(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) sb.append(part);
		return sb.toString();
	}

	public static boolean matches(String a, String b) {
		return Objects.equals(a, b);
	}
}
