/*
 * Application class that sets up process-wide state at startup: it records itself in
 * AppContextHolder when no application is recorded yet, initializes MMKV, and registers callbacks
 * that keep a list of live BaseActivity instances and a count of started activities. Other code
 * reads these public fields directly.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;

import com.free.max.speedy.pro.union.http.DataManager;

import java.util.ArrayList;

import app.common.AppContextHolder;

public class AppCounters extends Application {

	/**
	 * Rises on each activity start and falls on each stop, for every activity type, so zero means
	 * no activity is between onStart and onStop.
	 */
	public static int startedActivityCount;
	/**
	 * Connections the user started in this process; the success screens need at least one.
	 */
	public static int connectCount;
	/**
	 * BaseActivity instances in creation order, added in onActivityCreated and removed in
	 * onActivityDestroyed; other activity types are never stored.
	 */
	public ArrayList<BaseActivity> activities;

	@Override
	public void onCreate() {
		super.onCreate();
		// Only the first application to fill the holder registers the holder's callbacks.
		if (AppContextHolder.application == null) {
			AppContextHolder.application = this;
			registerActivityLifecycleCallbacks(AppContextHolder.lifecycleCallbacks);
		}
		MMKV.initialize(this);
		// Observes the process lifecycle from here on, so returns to the foreground are seen.
		new DataManager();
		activities = new ArrayList<>();
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				if (activity instanceof BaseActivity) {
					activities.add((BaseActivity) activity);
				}
			}

			@Override
			public final void onActivityDestroyed(Activity activity) {
				if (activity instanceof BaseActivity) {
					activities.remove((BaseActivity) activity);
				}
			}

			@Override
			public final void onActivityPaused(Activity activity) {}

			@Override
			public final void onActivityResumed(Activity activity) {}

			@Override
			public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

			@Override
			public final void onActivityStarted(Activity activity) {
				startedActivityCount++;
			}

			@Override
			public final void onActivityStopped(Activity activity) {
				startedActivityCount--;
			}
		});
	}
}
