package app.http;

import android.os.Build;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.common.AppBranding;

/**
 * The one OkHttp client the app shares (its connection pool and threads), and the User-Agent its
 * requests send.
 */
public final class HttpClients {
	public static OkHttpClient client;

	public static synchronized OkHttpClient getClient() {
		// Built once under the class lock; later calls share its pool and threads.
		if (client == null) {
			// Connecting gives up after 15 s, and each read or write after 20 s.
			client = new OkHttpClient.Builder()
							.connectTimeout(15, TimeUnit.SECONDS)
							.readTimeout(20, TimeUnit.SECONDS)
							.writeTimeout(20, TimeUnit.SECONDS)
							.build();
		}
		return client;
	}

	/**
	 * The package and version code, then the platform, e.g. "com.free.max.speedy.pro/42 (Android 15; Pixel)".
	 */
	public static String getUserAgent() {
		return AppBranding.getPackageName() + "/" + AppBranding.getVersionCode()
						+ " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}
}
