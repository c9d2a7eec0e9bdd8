package app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the application set by AppCounters.onCreate, so code without a Context can reach it.
 */
public final class AppContextHolder {
	/**
	 * Null until AppCounters.onCreate sets it; before then get returns null and getContext throws
	 * NullPointerException.
	 */
	public static Application application;
	/**
	 * The most recently resumed activity, cleared when that activity is destroyed.
	 */
	public static WeakReference<Activity> currentActivity = new WeakReference<>(null);

	/**
	 * Registered once by AppCounters; it keeps currentActivity up to date.
	 */
	public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

		@Override
		public void onActivityStarted(Activity activity) {}

		@Override
		public void onActivityResumed(Activity activity) {
			// Held weakly, so a screen the system has finished can still be collected.
			currentActivity = new WeakReference<>(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {}

		@Override
		public void onActivityStopped(Activity activity) {}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// Cleared only when the destroyed activity is the current one, so a newer resumed
			// activity stays.
			if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
		}
	};

	public static Application get() {
		return application;
	}

	public static Context getContext() {
		// The application context outlives every activity, so callers holding it keep no screen
		// alive.
		return application.getApplicationContext();
	}
}
