/*
 * Static helpers for device and network context: a shared date pattern, the user's country and ISP
 * from stored IP lookup replies and telephony, the system language, and flags for debug builds,
 * connect mode and app filtering. The TelephonyManager helpers return two-letter upper-case codes
 * or null. Nothing is cached; every call reads preferences or system services again.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import data.IpInfo;
import app.network.ServerRepository;
import app.settings.AppPrefs;
import app.settings.SharedPreferencesHolder;

public final class DateFormats {
	/**
	 * The fixed English locale keeps formatted and parsed text the same whatever the device
	 * locale.
	 */
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

	public static DateFormats instance;

	/**
	 * Prefers the country in the stored IP info reply and falls back to the stored ip-api reply;
	 * null when neither is stored or both lack a country.
	 */
	public static String getCachedCountry() {
		String country = null;
		IpInfo ipInfo = getLastIpInfo();
		if (ipInfo != null) country = ipInfo.country;
		if (TextUtils.isEmpty(country)) {
			IpInfo ipApiInfo = getLastIpApiInfo();
			if (ipApiInfo != null) country = ipApiInfo.country;
		}
		return country;
	}

	public static String getCountry2() {
		// Order of sources: a stored test override, then the network code when the SIM is ready,
		// else IR for Farsi system language or Tehran time zone. After that come the network code,
		// the cached IP country, the SIM code, RU for Russian, and finally the default locale's
		// country, which may be empty. For example, no SIM and language fa gives IR.
		String country = AppPrefs.getString("key_user_country_test");
		if (TextUtils.isEmpty(country)) {
			final TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY)
				country = tm.getNetworkCountryIso().toUpperCase(Locale.ENGLISH);
			else if ("fa".equalsIgnoreCase(DateFormats.getLanguage2()) ||
							TimeZone.getDefault().getID().equalsIgnoreCase("Asia/Tehran"))
				country = "IR";
		}
		if (TextUtils.isEmpty(country))
			country = getNetworkCountry();
		if (TextUtils.isEmpty(country))
			country = getCachedCountry();
		if (TextUtils.isEmpty(country))
			country = getSimCountry();
		if (TextUtils.isEmpty(country))
			country = "ru".equalsIgnoreCase(getLanguage2()) ? "RU" : null;
		if (TextUtils.isEmpty(country))
			country = Locale.getDefault().getCountry();
		return country;
	}

	public static IpInfo getLastIpInfo() {
		try {
			final String js = AppPrefs.getString("pref_last_ip_info_key_128");
			// A parse failure is printed and treated like a missing entry, so callers only see
			// null.
			if (!TextUtils.isEmpty(js)) return AppUtils.parseIpInfo(js);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static IpInfo getLastIpApiInfo() {
		try {
			final String js = AppPrefs.getString("pref_last_ip_api_key_128");
			if (!TextUtils.isEmpty(js)) return AppUtils.parseIpApiInfo(js);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getIsp() {
		String isp = AppPrefs.getString("key_isp_test");
		if (!TextUtils.isEmpty(isp)) return isp;
		IpInfo ipInfo = getLastIpInfo();
		if (ipInfo != null && !TextUtils.isEmpty(ipInfo.isp)) return ipInfo.isp;
		IpInfo ipApiInfo = getLastIpApiInfo();
		if (ipApiInfo != null && !TextUtils.isEmpty(ipApiInfo.isp)) return ipApiInfo.isp;
		return null;
	}

	public static String getLanguage2() {
		Locale locale;
		// Reads the system-wide configuration, not the app's resources; from API 24 the first
		// entry of the locale list is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
			locale = Resources.getSystem().getConfiguration().locale;
		else
			locale = Resources.getSystem().getConfiguration().getLocales().get(0);
		return locale.getLanguage();
	}

	public static String getNetworkCountry() {
		String country = null;
		final TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// CDMA phones are skipped because their network country code can be unreliable; an empty
		// or non two-letter code gives null, and us becomes US.
		if (tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
			country = tm.getNetworkCountryIso();
			if (TextUtils.isEmpty(country) || country.length() != 2)
				return null;
			country = country.toUpperCase(Locale.ENGLISH);
		}
		return country;
	}

	public static String getPhoneCountry() {
		String country = null;
		final TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// Network code first, except on CDMA, then the SIM code, each needing exactly two
			// letters.
			if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				country = tm.getNetworkCountryIso();
				if (!TextUtils.isEmpty(country) && country.length() == 2)
					return country.toUpperCase(Locale.ENGLISH);
			}
			country = tm.getSimCountryIso();
			if (TextUtils.isEmpty(country) || country.length() != 2)
				return null;
			country = country.toUpperCase(Locale.ENGLISH);
		}
		return country;
	}

	public static boolean isAllAppsAllowed() {
		// Defaults to true when the key has never been written.
		return SharedPreferencesHolder.getInstance().prefs.getBoolean("key_if_allowed_all_apps_128", true);
	}

	public static String getSimCountry() {
		String country = null;
		final TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			country = tm.getSimCountryIso();
			if (TextUtils.isEmpty(country) || country.length() != 2)
				return null;
			country = country.toUpperCase(Locale.ENGLISH);
		}
		return country;
	}

	/**
	 * Time since start in units of divisor milliseconds: 1000 gives seconds, 60000 minutes.
	 */
	public static long elapsedSince(long divisor, long start) {
		// Absolute value makes a start time in the future count the same as the past; division
		// truncates, so 2500 ms with divisor 1000 gives 2.
		return Math.abs(System.currentTimeMillis() - start) / divisor;
	}

	public static boolean isDebug() {
		return (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Any connect mode other than "auto" is a manual choice.
	 */
	public static boolean isManualMode() {
		return !"auto".equals(ServerRepository.getConnectMode());
	}

	/**
	 * The stored reply of the last IP lookup, or null before the first one.
	 */
	public static String getSavedValue() {
		return AppPrefs.getString("pref_last_ip_info_key_128");
	}

	public static DateFormats getInstance() {
		// The second null check inside the lock stops two threads that both saw null from each
		// creating an instance.
		if (instance == null) synchronized (DateFormats.class) {
			if (instance == null) {
				instance = new DateFormats();
			}
		}
		return instance;
	}
}
