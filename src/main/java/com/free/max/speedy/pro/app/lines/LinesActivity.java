/*
 * Shows LinesFragment under a title bar with a close icon and an action icon. onCreate looks up
 * each required view by id and throws NullPointerException naming the first one that is missing.
 * It then wires click handlers, registers with EventBus and places LinesFragment in the frame
 * container. Finally it observes the NodeViewModel loading flag and posts TRUE to it. A ConnEvent
 * of type 1 refreshes the title only while isConnected is true, and onDestroy unregisters from
 * EventBus.
 */
package com.free.max.speedy.pro.app.lines;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.k_2;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import action.LongClickAction;
import app.common.BaseActivity;
import w4.ClickAction3;
import app.settings.AppPrefs;
import databinding.LinesBinding;
import app.events.ConnEvent;
import handlers.ClickHandler;
import listener.ActivityCallbacks;
import network.ConnectionManager;
import nodes.LinesFragment;
import observers.StateObserver;
import servers.NodeViewModel;
import app.common.AppUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinesActivity extends BaseActivity implements ActivityCallbacks {

	public LinesBinding binding;
	public LinesFragment linesFragment;
	public boolean isConnected;
	public NodeViewModel viewModel;

	public LinesActivity() {
		super(0);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the value is already false when the base class's onCreate
		// runs.
		transparentStatusBar = false;
		super.onCreate(savedInstanceState);
		View layout = getLayoutInflater().inflate(2131558432, null, false);
		// id always holds the view being looked up, so the exception at the end names whichever
		// lookup returned null.
		int id = 2131361940;
		AppCompatImageView closeIcon = (AppCompatImageView) AppUtils.findChildViewById(layout, id);
		if (closeIcon != null) {
			id = 2131361954;
			AppCompatImageView actionIcon = (AppCompatImageView) AppUtils.findChildViewById(layout, id);
			if (actionIcon != null) {
				id = 2131362029;
				FrameLayout frameLayout = (FrameLayout) AppUtils.findChildViewById(layout, id);
				if (frameLayout != null) {
					// The inflated root itself is the RelativeLayout and is passed to the binding
					// twice.
					RelativeLayout rootLayout = (RelativeLayout) layout;
					id = 2131362407;
					ProgressBar progressBar = (ProgressBar) AppUtils.findChildViewById(layout, id);
					if (progressBar != null) {
						id = 2131362635;
						RelativeLayout titleLayout = (RelativeLayout) AppUtils.findChildViewById(layout, id);
						if (titleLayout != null) {
							id = 2131362675;
							AppCompatTextView titleView = (AppCompatTextView) AppUtils.findChildViewById(layout, id);
							if (titleView != null) {

								binding = new LinesBinding(rootLayout, closeIcon, actionIcon, frameLayout, rootLayout, progressBar, titleLayout, titleView);
								setContentView((RelativeLayout) binding.root);
								viewModel = new ViewModelProvider(this).get(NodeViewModel.class);
								closeIcon = (AppCompatImageView) binding.closeIcon;
								closeIcon.setOnClickListener(new ClickHandler(6, this));
								rootLayout = (RelativeLayout) binding.contentLayout;
								rootLayout.setOnLongClickListener(new LongClickAction(this, 1));
								actionIcon = (AppCompatImageView) binding.actionIcon;
								actionIcon.setOnClickListener(new ClickAction3(4, this));
								// Registered after the listeners are wired; onDestroy unregisters.
								EventBus.getDefault().register(this);

								linesFragment = new LinesFragment();
								FragmentManager manager = getSupportFragmentManager();
								FragmentTransaction transaction = manager.beginTransaction();
								// The fragment goes into the same frame container that was looked
								// up above.
								transaction.replace(2131362029, linesFragment);
								transaction.commit();
								// The observer is attached before TRUE is posted. postValue
								// delivers on the main thread, so the observer sees the loading
								// state.
								viewModel.loading.observe(this, new StateObserver(1, this));
								viewModel.loading.postValue(Boolean.TRUE);
								actionIcon = (AppCompatImageView) binding.actionIcon;
								// Queued on the action icon, so it runs on the UI thread after
								// onCreate returns.
								actionIcon.post(new k_2(8, this));
								return;
							}
						}
					}
				}
			}
		}
		// Reached only when one of the lookups above returned null.
		String name = layout.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(name));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ConnEvent event) {
		int eventAction = event.type;
		boolean stateChanged = false;
		// Only type 1 events matter here, and only while isConnected is true.
		if (eventAction == 1) {
			stateChanged = true;
		}
		if (stateChanged && isConnected) {
			updateTitle();
		}
	}

	@Override
	public final void onPrepareLayout() { }

	@Override
	public final void onVpnReset() {
		// Delegates the reset to the shared ConnectionManager instance.
		ConnectionManager.getInstance().reset();
	}

	public final void updateTitle() {
		if (isConnected) {
			// While connected, the title is text stored under this key in AppPrefs; otherwise it
			// is a fixed string resource.
			String text = AppPrefs.getString("llllllll1l_128");
			((AppCompatTextView) binding.titleView).setText(text);
		} else {
			((AppCompatTextView) binding.titleView).setText(2131951678);
		}
	}

	@Override
	public final void onCloseRequested() {
		finish();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(2131689473, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
}
