/*
 * Home screen that builds its view binding by hand, hosts ConnectFragment in the container and
 * shows live traffic figures. onCreate inflates the layout and checks each required child view,
 * throwing with the missing resource's name if any is absent. It then pads the root for the status
 * bar and registers with EventBus and TrafficMonitor. Traffic callbacks, resume and connection
 * changes write into the binding's views, so binding must exist before they run. onDestroy undoes
 * both registrations, stops a connection that is still connecting and dismisses any open rate
 * dialog.
 */
package com.free.max.speedy.pro.app.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.RateDialog;

import com.free.max.speedy.pro.R;
import com.free.max.speedy.pro.app.home.conn.ConnectFragment;
import com.free.max.speedy.pro.app.lines.view.CurrentLineView;

import d5.MainBinding;

import app.log.Logger;

import app.ui.listeners.ClickAction;
import app.ui.listeners.RateDialogListener;

import app.network.ServerRepository;

import app.vpn.VpnConnectionManager;

import m4.ClickAction4;

import app.common.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.events.ConnEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.settings.AppPrefs;

import app.common.AppContextHolder;

import w4.ClickAction3;
import app.traffic.TrafficInfo;
import app.traffic.TrafficMonitor;

import x3.ClickAction2;

import app.common.AppUtils;

public class MainActivity
        extends BaseActivity
        implements ConnectFragment.OnConnectFragmentInteractionListener, TrafficMonitor.TrafficListener {
    /**
     * Nothing in this class posts to this handler; it is only cleared in onDestroy.
     */
    public final Handler handler = new Handler();
    public ConnectFragment connFragment;
    /**
     * Only one rate dialog is kept. onConnectAction dismisses the previous one before showing a
     * new one, and onDestroy dismisses whatever is still showing.
     */
    public RateDialog rateDialog;
    public MainBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so they are already in place when the base
        // class's onCreate runs.
        transparentStatusBar = true;
        darkStatusBarText = false;
        super.onCreate(savedInstanceState);
        // Inflated with no parent and without attaching, then installed with setContentView once
        // every required child has been found.
        View view = getLayoutInflater().inflate(2131558434, null, false);
        // id of the first required view that is missing
        int missingId = 2131361948;
        // Each lookup sets missingId to its id before testing, so when a lookup returns null the
        // nested ifs fall through to the throw with that id still set. For example, if the
        // CurrentLineView is absent, missingId ends as 2131362038. Some of the views are only
        // checked for presence and are not kept in the binding.
        AppCompatImageButton flTabBg1 = (AppCompatImageButton) AppUtils.findChildViewById(view, 2131361948);
        if (flTabBg1 != null) {
            missingId = 2131361950;
            if ((AppCompatImageButton) AppUtils.findChildViewById(view, 2131361950) != null) {
                missingId = 2131361952;
                AppCompatImageButton flTabBg2 = (AppCompatImageButton) AppUtils.findChildViewById(view, 2131361952);
                if (flTabBg2 != null) {
                    missingId = 2131361958;
                    AppCompatImageButton flTabBg3 = (AppCompatImageButton) AppUtils.findChildViewById(view, 2131361958);
                    if (flTabBg3 != null) {
                        missingId = R.id.container;
                        if ((FrameLayout) AppUtils.findChildViewById(view, R.id.container) != null) {
                            CurrentLineView currentLineView = (CurrentLineView) AppUtils.findChildViewById(view, 2131362038);
                            if (currentLineView != null) {
                                if ((RelativeLayout) AppUtils.findChildViewById(view, 2131362351) != null) {
                                    // The root view is passed to MainBinding twice, as the binding
                                    // root and as rootLayout.
                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                    NestedScrollView destinationList = (NestedScrollView) AppUtils.findChildViewById(view, 2131362480);
                                    if (destinationList != null) {
                                        if (AppUtils.findChildViewById(view, 2131362546) != null) {
                                            if ((RelativeLayout) AppUtils.findChildViewById(view, 2131362634) != null) {
                                                AppCompatTextView tvDownloadAmount = (AppCompatTextView) AppUtils.findChildViewById(view,
                                                        2131362659);
                                                if (tvDownloadAmount != null) {
                                                    AppCompatTextView tvDownloadAmountUnit = (AppCompatTextView) AppUtils.findChildViewById(view,
                                                            2131362660);
                                                    if (tvDownloadAmountUnit != null) {
                                                        AppCompatTextView tvUploadAmount = (AppCompatTextView) AppUtils.findChildViewById(view,
                                                                2131362676);
                                                        if (tvUploadAmount != null) {
                                                            AppCompatTextView tvUploadAmountUnit = (AppCompatTextView) AppUtils.findChildViewById(view,
                                                                    2131362677);
                                                            if (tvUploadAmountUnit != null) {
                                                                binding = new MainBinding(rootLayout, flTabBg1, flTabBg2, flTabBg3,
                                                                        currentLineView, rootLayout, destinationList, tvDownloadAmount,
                                                                        tvDownloadAmountUnit, tvUploadAmount, tvUploadAmountUnit);
                                                                setContentView(rootLayout);
                                                                final View statusBarPlaceholder = binding.rootLayout;
                                                                final Context context = AppContextHolder.getContext();
                                                                final Resources resources = context.getResources();
                                                                // The height comes from the platform's
                                                                // status_bar_height dimension. If getIdentifier
                                                                // finds no such resource it returns 0, and
                                                                // getDimensionPixelSize then throws
                                                                // Resources.NotFoundException.
                                                                final int statusBarHeight =
                                                                        resources.getDimensionPixelSize(
                                                                                resources.getIdentifier("status_bar_height", "dimen", "android"));
                                                                statusBarPlaceholder.setPadding(0, statusBarHeight, 0, 0);
                                                                // EventBus registration needs at least one
                                                                // @Subscribe method; here that is onEvent. It is
                                                                // undone in onDestroy.
                                                                EventBus.getDefault().register(this);
                                                                connFragment = new ConnectFragment();
                                                                FragmentManager fragmentManager = getSupportFragmentManager();
                                                                // replace the container content and commit immediately
                                                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                                                transaction.replace(R.id.container, connFragment);
                                                                // commitNow runs the transaction before returning,
                                                                // so the fragment is in place before the click
                                                                // listeners are set.
                                                                transaction.commitNow();
                                                                binding.flTabBg1.setOnClickListener(new ClickAction(this, 0));
                                                                binding.flTabBg2.setOnClickListener(new ClickAction4(2, this));
                                                                binding.flTabBg3.setOnClickListener(new ClickAction2(2, this));
                                                                binding.currentLineView.setOnClickListener(new ClickAction3(2, this));
                                                                // The activity is added straight to the monitor's
                                                                // shared listener list. onDestroy removes it, and
                                                                // until then the monitor holds a reference to this
                                                                // activity.
                                                                TrafficMonitor.getInstance().listeners.add(this);
                                                                return;
                                                            }
                                                            missingId = 2131362677;
                                                        } else {
                                                            missingId = 2131362676;
                                                        }
                                                    } else {
                                                        missingId = 2131362660;
                                                    }
                                                } else {
                                                    missingId = 2131362659;
                                                }
                                            } else {
                                                missingId = 2131362634;
                                            }
                                        } else {
                                            missingId = 2131362546;
                                        }
                                    } else {
                                        missingId = 2131362480;
                                    }
                                } else {
                                    missingId = 2131362351;
                                }
                            } else {
                                missingId = 2131362038;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message names the resource of the
        // first id that failed.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Teardown reverses the registrations made in onCreate, so traffic updates and events stop
        // reaching a destroyed activity.
        TrafficMonitor.getInstance().listeners.remove(this);
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // A connect that is still in progress is cancelled: both repository flags are cleared and
        // the VPN is stopped. A finished connection is left running.
        if (ServerRepository.getInstance().connecting) {
            ServerRepository state = ServerRepository.getInstance();
            state.connecting = false;
            ServerRepository.getInstance().pending = false;
            VpnConnectionManager.getInstance().stopVpn();
        }
        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.v("MainActivity on resume");
        invalidateOptionsMenu();
        // While connected, the destination list scrolls smoothly to its bottom on each resume.
        if (VpnConnectionManager.isConnected()) {
            binding.destinationList.setSmoothScrollingEnabled(true);
            binding.destinationList.fullScroll(View.FOCUS_DOWN);
        }
        binding.currentLineView.updateContent();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The extra may be absent; string concatenation then logs the word null.
        final String notifyFrom =
                intent.getStringExtra("key_start_from");
        Logger.v("main activity on new intent start from = " + notifyFrom);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(
                "requestCode = " + requestCode + " resultCode = " + resultCode);
        try {
            // Results are forwarded only while the fragment is added; any exception the fragment
            // throws is printed and ignored.
            if (connFragment != null && connFragment.isAdded()) {
                connFragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onTrafficUpdate(final TrafficInfo trafficInfo) {
        // The numbers are shown through String.valueOf, and the unit strings are set unchanged
        // next to them.
        binding.tvDownloadAmount.setText(String.valueOf(trafficInfo.download));
        binding.tvUploadAmount.setText(String.valueOf(trafficInfo.upload));
        binding.tvDownloadAmountUnit.setText(trafficInfo.downloadUnit);
        binding.tvUploadAmountUnit.setText(trafficInfo.uploadUnit);
    }

    @Override
    public final void onConnectAction() {
        // Any dialog still open is dismissed first, so repeated connect actions never stack
        // dialogs.
        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
        }
        RateDialog dialog = new RateDialog(this);
        dialog.show();
        rateDialog = dialog;
        // The listener is assigned after show(), and the preference flag is written each time the
        // dialog is shown.
        dialog.listener = new RateDialogListener(this);
        AppPrefs.putBoolean("pref_rate_app_132", true);
    }

    @Override
    public final void onConnectionChanged() {
        // Refreshes the options menu and the current-line view, then sets the second tab button's
        // image.
        invalidateOptionsMenu();
        if (binding != null) {
            binding.currentLineView.updateContent();
        }
        binding.flTabBg2.setImageResource(R.drawable.vector_menu_new);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ConnEvent event) {
        // Only an event of type 1 refreshes the options menu; every other type is ignored.
        // ThreadMode.MAIN delivers it on the main thread.
        final boolean connected = event.type == 1;
        if (connected) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public final void onTrafficUpdate(final String download, final String upload, final String downloadUnit, final String uploadUnit) {
    }
}
