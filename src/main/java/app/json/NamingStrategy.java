/*
 * Rewrites an identifier in one of four naming styles by shifting ASCII letters by 32. Camel and
 * pascal change only the first character. Snake and kebab lower-case each capital and put a
 * separator before it unless it is first, so UserName becomes user_name. Other characters pass
 * through unchanged.
 */
package app.json;

public enum NamingStrategy {
	CamelCase,
	PascalCase,
	SnakeCase,
	KebabCase;

	public final String format(String str) {
		int i;
		char ch;
		switch (this) {
			case CamelCase:
				// An empty string makes CamelCase and PascalCase throw here, while SnakeCase and
				// KebabCase return it empty.
				ch = str.charAt(0);
				if (ch >= 'A' && ch <= 'Z') {
					char[] chars = str.toCharArray();
					chars[0] += 32;
					return new String(chars);
				}
				break;
			case PascalCase:
				ch = str.charAt(0);
				if (ch >= 'a' && ch <= 'z') {
					char[] chars = str.toCharArray();
					chars[0] -= 32;
					return new String(chars);
				}
				break;
			case SnakeCase:
				StringBuilder sb = new StringBuilder();
				for (i = 0; i < str.length(); i++) {
					ch = str.charAt(i);
					if (ch >= 'A' && ch <= 'Z') {
						ch += 32;
						if (i > 0) sb.append('_');
					}
					sb.append(ch);
				}
				return sb.toString();
			case KebabCase:
				sb = new StringBuilder();
				for (i = 0; i < str.length(); i++) {
					ch = str.charAt(i);
					if (ch >= 'A' && ch <= 'Z') {
						ch += 32;
						if (i > 0) sb.append('-');
					}
					sb.append(ch);
				}
				return sb.toString();
		}
		return str;
	}
}
