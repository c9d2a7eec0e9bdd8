/*
 * Runs the start screen: onCreate attaches a SplashLifecycleObserver, inflates the layout, checks
 * eight child views, binds the root and seven of them in a StartBinding, registers with EventBus
 * and wires two click handlers. A boolean preference under the key "l11lllllll" decides what
 * shows: while it is false, onCreate sets a hint text and onResume shows the progress layout; once
 * it is true, onResume shows the content layout and may post a delayed runnable. The EventBus
 * registration made in onCreate is released in onDestroy, so the two must stay paired.
 */
package com.free.max.speedy.pro.app.start;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.AppUtils;

import com.airbnb.lottie.LottieAnimationView;

import d5.StartBinding;

import m4.ClickAction4;

import app.common.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.events.ConnEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.settings.SharedPreferencesHolder;

import x3.ClickAction2;

public class StartActivity extends BaseActivity {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so the runnable posted in onResume runs there.
     */
    public final Handler handler = new Handler();
    public StartBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        transparentStatusBar = false;
        super.onCreate(savedInstanceState);

        // Registering during onCreate lets the observer receive this activity's create event,
        // which starts its version report and connection checks.
        SplashLifecycleObserver splashLifecycleObserver = new SplashLifecycleObserver(this);
        getLifecycle().addObserver(splashLifecycleObserver);

        View view = getLayoutInflater().inflate(2131558439, null, false);
        // id of the first required view that is missing
        int missingId = 2131361939;
        // As in the settings screens, each lookup stores its ID in missingId first so the throw
        // names the first view found missing.
        Button actionButton = (Button) AppUtils.findChildViewById(view, 2131361939);
        if (actionButton != null) {
            missingId = 2131361945;
            ImageView iconView = (ImageView) AppUtils.findChildViewById(view, 2131361945);
            if (iconView != null) {
                missingId = 2131362266;
                FrameLayout contentLayout = (FrameLayout) AppUtils.findChildViewById(view, 2131362266);
                if (contentLayout != null) {
                    missingId = 2131362270;
                    LottieAnimationView animationView = (LottieAnimationView) AppUtils.findChildViewById(view, 2131362270);
                    if (animationView != null) {
                        missingId = 2131362404;
                        RelativeLayout progressLayout = (RelativeLayout) AppUtils.findChildViewById(view, 2131362404);
                        if (progressLayout != null) {
                            missingId = 2131362407;
                            ProgressBar progressBar = (ProgressBar) AppUtils.findChildViewById(view, 2131362407);
                            if (progressBar != null) {
                                missingId = 2131362669;
                                TextView hintText = (TextView) AppUtils.findChildViewById(view, 2131362669);
                                if (hintText != null) {
                                    missingId = 2131362671;
                                    if ((TextView) AppUtils.findChildViewById(view, 2131362671) != null) {
                                        // The root must be a ConstraintLayout for this cast to
                                        // succeed.
                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                        binding = new StartBinding(rootLayout, actionButton, iconView, contentLayout,
                                                animationView, progressLayout, progressBar, hintText);
                                        setContentView(rootLayout);

                                        // Registered only after every view check has passed, so an
                                        // onCreate that throws leaves nothing registered.
                                        EventBus.getDefault().register(this);

                                        binding.iconView.setOnClickListener(new ClickAction4(7, this));
                                        binding.actionButton.setOnClickListener(new ClickAction2(6, this));

                                        // When the flag is absent or false, the default false
                                        // leads here and the hint text is replaced with the text
                                        // AppUtils.getText returns for "p".
                                        if (!SharedPreferencesHolder.getInstance().prefs.getBoolean("l11lllllll", false)) {
                                            String hint = AppUtils.getText("p");
                                            binding.hintText.setText(hint);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID into its package:type/name form for the exception message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // With the flag true the content shows, and when showContent is also set the runnable is posted
        // after 300 ms; with it false the progress layout shows.
        if (SharedPreferencesHolder.getInstance().prefs.getBoolean("l11lllllll", false)) {
            binding.progressLayout.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
            if (!SharedPreferencesHolder.getInstance().prefs.getBoolean("l11lllllll", false)) {
                binding.progressLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
            } else if (showContent) {
                handler.postDelayed(new androidx.activity.i_2(14, this), 300L);
            }
        } else {
            binding.progressLayout.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnEvent event) {
        // Registering with EventBus needs a subscriber; no connection event changes this screen.
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
