/*
 * Static helpers that describe the running app, each reaching the package manager through
 * AppContextHolder's context. They need AppContextHolder.application to be set first.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * The app's own name, package, version and icon, read from the package manager.
 */
public final class AppBranding {

	public static String getPackageName() {
		return AppContextHolder.getContext().getPackageName();
	}

	public static String getAppName() {
		Context context = AppContextHolder.getContext();
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static int getVersionCode() {
		try {
			PackageInfo info = AppContextHolder.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
			// This is the integer versionCode field of PackageInfo.
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A package that is not found gives 0, which getUserAgent then sends as "/0".
			return 0;
		}
	}

	public static Drawable getAppIcon() {
		Context context = AppContextHolder.getContext();
		return context.getApplicationInfo().loadIcon(context.getPackageManager());
	}

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * A snapshot of one installed package; only the name, package and version code are kept.
	 */
	public static final class AppInfo {
		public final String packageName;
		public final String appName;
		public final int versionCode;

		/**
		 * Only three of the arguments are stored; the others are accepted and dropped.
		 */
		public AppInfo(String packageName, String appName, Drawable icon, String sourceDir, String versionName, int versionCode, boolean isSystemApp) {
			this.packageName = packageName;
			this.appName = appName;
			this.versionCode = versionCode;
		}
	}
}
