/*
 * Base screen class that sets up each screen and tracks its state. onCreate can inflate the layout
 * id passed to the constructor and can make the status bar transparent with content drawn beneath
 * it. onResume logs a Show_ analytics event, and onStop records a time that the next onStart hands
 * to UsageTimer. Subclasses must set showContent, transparentStatusBar and darkStatusBarText
 * before super.onCreate runs, since they are read only there. onPause and onStop are final, so
 * subclasses cannot change the isResumed and startTime bookkeeping.
 */
package app.common;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import analytics.Analytics;
import app.common.AppContextHolder;
import util.UsageTimer;

public abstract class BaseActivity extends AppCompatActivity {
	public int layoutId;
	public boolean showContent = true;

	public boolean isResumed;
	/**
	 * Set to the clock in milliseconds at each onStop; -1 means no stop is pending.
	 */
	public long startTime = -1;
	public boolean transparentStatusBar = false;
	/**
	 * With a transparent status bar, asks for dark status-bar icons over a light background.
	 */
	public boolean darkStatusBarText = false;

	public BaseActivity() {}

	public BaseActivity(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs only on a start that follows a stop, so the first start after creation reports
		// nothing.
		if (startTime != -1) UsageTimer.recordDurationAndVisible(1000, startTime);
		startTime = -1;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When showContent is false or no layout was given, the subclass must set its own content
		// view. The layout is set first, so the status-bar placeholder below stays in it.
		if (showContent && layoutId != 0) setContentView(layoutId);
		if (transparentStatusBar) {
			ViewGroup contentFrameLayout = (ViewGroup) getWindow().getDecorView();
			// Any view tagged TAG_COLOR in the window is hidden so it cannot cover the transparent
			// bar.
			View viewWithTagTBar = contentFrameLayout.findViewWithTag("TAG_COLOR");
			if (viewWithTagTBar != null) {
				viewWithTagTBar.setVisibility(View.GONE);
			}
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| (darkStatusBarText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
			window.setStatusBarColor(Color.TRANSPARENT);
			ViewGroup contentFrameLayout2 = findViewById(Window.ID_ANDROID_CONTENT);
			// A TAG_ALPHA view already in the content, such as one from the layout, is reused and
			// made visible and transparent. Otherwise a new one is appended to the content frame,
			// as tall as the system status_bar_height dimension.
			View viewWithTagTBar2 = contentFrameLayout2.findViewWithTag("TAG_ALPHA");
			if (viewWithTagTBar2 != null) {
				if (viewWithTagTBar2.getVisibility() == View.GONE) {
					viewWithTagTBar2.setVisibility(View.VISIBLE);
				}
				viewWithTagTBar2.setBackgroundColor(Color.TRANSPARENT);
			} else {
				viewWithTagTBar2 = new View(contentFrameLayout2.getContext());
				Resources resources = AppContextHolder.getContext().getResources();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")));
				viewWithTagTBar2.setLayoutParams(params);
				viewWithTagTBar2.setBackgroundColor(Color.TRANSPARENT);
				viewWithTagTBar2.setTag("TAG_ALPHA");
				contentFrameLayout2.addView(viewWithTagTBar2);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The event name uses the runtime subclass, so MainActivity logs Show_MainActivity on
		// every resume, not just the first.
		Analytics.logEvent("Show_" + getClass().getSimpleName());
		isResumed = true;
	}

	@Override
	public final void onStop() {
		super.onStop();
		startTime = System.currentTimeMillis();
	}
}
