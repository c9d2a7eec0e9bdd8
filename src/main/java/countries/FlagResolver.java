package countries;

import com.free.max.speedy.pro.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * Flags and translated names of countries, by two-letter country code.
 */
public final class FlagResolver {
	/**
	 * Every ISO country's name in the device's language at first use, e.g. "DE" -> "Germany".
	 */
	public static final HashMap<String, String> countryNames = new HashMap<>();
	/**
	 * Only these eight upper-case codes have a flag of their own; every other code falls back in
	 * getFlagResource.
	 */
	public static final HashMap<String, Integer> flags = new HashMap<>();

	static {
		for (String code : Locale.getISOCountries()) {
			// The empty language leaves only the country. The name comes from the default locale
			// at class load and does not follow a later language change.
			countryNames.put(code, new Locale("", code).getDisplayCountry());
		}
		flags.put("CA", R.drawable.flag_ca);
		flags.put("DE", R.drawable.flag_de);
		flags.put("FR", R.drawable.flag_fr);
		flags.put("GB", R.drawable.flag_gb);
		flags.put("JP", R.drawable.flag_jp);
		flags.put("NL", R.drawable.flag_nl);
		flags.put("SG", R.drawable.flag_sg);
		flags.put("US", R.drawable.flag_us);
	}

	/**
	 * The flag of the code, in either case; a code without a flag of its own, or none, gets the
	 * default flag.
	 */
	public static int getFlagResource(String code) {
		// Locale.US keeps the upper-casing free of locale rules, so "de" finds "DE" on any device.
		Integer resId = code == null ? null : flags.get(code.toUpperCase(Locale.US));
		return resId != null ? resId : R.drawable.default_flag;
	}
}
