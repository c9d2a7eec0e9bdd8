/*
 * Shows a report on the current connection: the server's flags and city, the time elapsed since
 * the ServerRepository start time, and a rating view that may be hidden. The intent action picks
 * the mode. With "action_start", the start content is shown and a timer ticks once a second
 * through timerHandler message 100. Any other action shows the connected content with the time
 * drawn once. updateTimer, handleMessage and onResume share that handler: ticks run only while the
 * activity is resumed, and onResume restarts them when none is queued. Rating visibility is
 * decided once in onCreate from values in Prefs.
 */
package com.free.max.speedy.pro.app.home.conn;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.free.max.speedy.pro.app.comment.RateStarView;
import com.free.max.speedy.pro.app.profile.ProfileActivity;
import com.free.max.speedy.pro.union.R;
import com.free.max.speedy.pro.union.http.response.NodeServer;

import analytics.Analytics;

import app.common.AppUtils;

import binding.ReportBinding;

import countries.FlagResolver;

import homeui.ReportClickListener;
import homeui.ReportRetryClickListener;
import homeui.ReportExitClickListener;

import common.IndexedClickListener;

import app.common.BaseActivity;

import app.network.ServerRepository;

import app.common.DateFormats;

import share.ShareHelper;

import prefs.Prefs;

public class ReportActivity extends BaseActivity implements Handler.Callback {
    /**
     * Uses this activity as its callback. Message code 100 is the report timer tick.
     */
    public final Handler timerHandler = new Handler(this);
    /**
     * Assigned in onCreate only after every required view is found; updateTimer reads it.
     */
    public ReportBinding binding;


    /**
     * Splits the elapsed time into whole hours, leftover minutes and leftover seconds. For 3725
     * seconds: hours is 1, minutes is 62 - 60 = 2, and seconds is 3725 - (3600 + 120) = 5. These
     * are passed as three Long arguments to a formatted string resource.
     */
    public final void updateTimer() {
        long startTime = ServerRepository.getInstance().startTime;
        long hours = DateFormats.elapsedSince(3600000, startTime);
        long minutes = DateFormats.elapsedSince(60000, startTime) - (60 * hours);
        long seconds = DateFormats.elapsedSince(1000, startTime) - ((hours * 3600) + (minutes * 60));
        try {
            // Any exception while formatting or setting the text is printed, and the previous text
            // stays on screen.
            this.binding.progressText.setText(getString(2131951835, new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Cleared before super.onCreate, in the same order FailedActivity uses.
        this.transparentStatusBar = false;
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131558440, null, false);
        // Tracks the ID being looked up, so the exception after the nested checks names the first
        // missing view.
        int i = 2131361943;
        AppCompatImageView closeButton = (AppCompatImageView) AppUtils.findChildViewById(inflate, 2131361943);
        if (closeButton != null) {
            i = 2131361952;
            AppCompatImageView exitButton = (AppCompatImageView) AppUtils.findChildViewById(inflate, 2131361952);
            if (exitButton != null) {
                i = 2131361958;
                AppCompatImageView retryButton = (AppCompatImageView) AppUtils.findChildViewById(inflate, 2131361958);
                if (retryButton != null) {
                    i = 2131362020;
                    LinearLayout connectedContent = (LinearLayout) AppUtils.findChildViewById(inflate, 2131362020);
                    if (connectedContent != null) {
                        i = 2131362228;
                        AppCompatImageView endLogo = (AppCompatImageView) AppUtils.findChildViewById(inflate, 2131362228);
                        if (endLogo != null) {
                            i = 2131362232;
                            AppCompatImageView endLogoOld = (AppCompatImageView) AppUtils.findChildViewById(inflate, 2131362232);
                            if (endLogoOld != null) {
                                i = 2131362434;
                                RateStarView rateStarView = (RateStarView) AppUtils.findChildViewById(inflate, 2131362434);
                                if (rateStarView != null) {
                                    i = 2131362480;
                                    NestedScrollView nestedScrollView = (NestedScrollView) AppUtils.findChildViewById(inflate, 2131362480);
                                    if (nestedScrollView != null) {
                                        i = 2131362580;
                                        LinearLayout startContent = (LinearLayout) AppUtils.findChildViewById(inflate, 2131362580);
                                        if (startContent != null) {
                                            i = 2131362635;
                                            RelativeLayout titleBar = (RelativeLayout) AppUtils.findChildViewById(inflate, 2131362635);
                                            if (titleBar != null) {
                                                i = 2131362664;
                                                AppCompatTextView endLocationText = (AppCompatTextView) AppUtils.findChildViewById(inflate, 2131362664);
                                                if (endLocationText != null) {
                                                    i = 2131362673;
                                                    AppCompatTextView locationText = (AppCompatTextView) AppUtils.findChildViewById(inflate, 2131362673);
                                                    if (locationText != null) {
                                                        i = 2131362674;
                                                        AppCompatTextView progressText = (AppCompatTextView) AppUtils.findChildViewById(inflate, 2131362674);
                                                        if (progressText != null) {
                                                            i = 2131362675;
                                                            AppCompatTextView tryText = (AppCompatTextView) AppUtils.findChildViewById(inflate, 2131362675);
                                                            if (tryText != null) {
                                                                // Built only from views that passed the null checks.
                                                                // The root is cast to RelativeLayout for both the
                                                                // binding and setContentView.
                                                                this.binding = new ReportBinding((RelativeLayout) inflate, closeButton, exitButton, retryButton, connectedContent, endLogo, endLogoOld, startContent, endLocationText, locationText, progressText, tryText);
                                                                setContentView((RelativeLayout) inflate);
                                                                // Read once here. A null action is treated like any
                                                                // action other than "action_start", because
                                                                // TextUtils.equals returns false for it.
                                                                String action = getIntent().getAction();
                                                                this.binding.closeButton.setOnClickListener(new ReportClickListener(this, 0));
                                                                if (TextUtils.equals(action, "action_start")) {
                                                                    this.binding.tryText.setVisibility(View.GONE);
                                                                } else {
                                                                    this.binding.tryText.setVisibility(View.VISIBLE);
                                                                }
                                                                this.binding.retryButton.setOnClickListener(new ReportRetryClickListener(this, 0));
                                                                this.binding.exitButton.setOnClickListener(new ReportExitClickListener(this, 0));
                                                                this.binding.endLocationText.setOnClickListener(new IndexedClickListener(5, this));
                                                                this.binding.locationText.setOnClickListener(new ReportClickListener(this, 1));
                                                                this.binding.endLogo.setOnClickListener(new ReportRetryClickListener(this, 1));
                                                                this.binding.endLogo.setOnClickListener(new ReportExitClickListener(this, 1));
                                                                // One server record supplies both flag images and
                                                                // both city texts.
                                                                NodeServer currentServer = ServerRepository.getInstance().getCurrentServer();
                                                                String countryCode = currentServer.getCountryCode();
                                                                AppCompatImageView flagView = this.binding.endLogo;
                                                                try {
                                                                    // If looking up the flag for the country code
                                                                    // throws, the exception is printed and the default
                                                                    // flag is shown instead.
                                                                    flagView.setImageResource(FlagResolver.getFlagResource(countryCode));
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    flagView.setImageResource(R.drawable.default_flag_x);
                                                                }
                                                                String endCountryCode = currentServer.getCountryCode();
                                                                AppCompatImageView endFlagView = this.binding.endLogoOld;
                                                                try {
                                                                    endFlagView.setImageResource(FlagResolver.getFlagResource(endCountryCode));
                                                                } catch (Exception e2) {
                                                                    e2.printStackTrace();
                                                                    endFlagView.setImageResource(R.drawable.default_flag_x);
                                                                }
                                                                String city = currentServer.getCity();
                                                                this.binding.endLocationText.setText(city);
                                                                this.binding.locationText.setText(city);
                                                                if (TextUtils.equals(action, "action_start")) {
                                                                    // The first tick is sent without delay. If it is
                                                                    // still queued when onResume runs, the hasMessages
                                                                    // check there stops a second tick chain from
                                                                    // starting.
                                                                    this.timerHandler.sendEmptyMessage(100);
                                                                    this.binding.startContent.setVisibility(View.VISIBLE);
                                                                    this.binding.connectedContent.setVisibility(View.GONE);
                                                                } else {
                                                                    this.binding.startContent.setVisibility(View.GONE);
                                                                    this.binding.connectedContent.setVisibility(View.VISIBLE);
                                                                    // Draws the elapsed time once; nothing schedules
                                                                    // further updates in this mode.
                                                                    updateTimer();
                                                                }
                                                                int showRate = 0;

                                                                // The rating view shows unless already rated well or still masked
                                                                if (Prefs.get().getBoolean("has_rate_good_key", false)) {
                                                                    showRate = 0;
                                                                } else {
                                                                    boolean isMask = Prefs.get().getBoolean("is_mask_key", false);
                                                                    int tryShowTimes = Prefs.get().getInt("rate_try_show_times_key", 0);
                                                                    long maskStartTimes = Prefs.get().getLong("mask_start_times_key", 0);
                                                                    // With is_mask_key false the view is shown at once.
                                                                    // While it is true, the view is shown only once the
                                                                    // try count reaches 20 more than
                                                                    // mask_start_times_key: with a start of 3, a count
                                                                    // of 22 keeps it hidden and 23 shows it. This code
                                                                    // reads both counters but never changes them.
                                                                    if (!isMask || tryShowTimes >= ((long) 20) + maskStartTimes) {
                                                                        // Showing the rating clears the mask flag. apply
                                                                        // updates the in-memory preferences at once and
                                                                        // writes them to disk in the background.
                                                                        SharedPreferences.Editor edit = Prefs.get().edit();
                                                                        edit.putBoolean("is_mask_key", false);
                                                                        edit.apply();
                                                                        showRate = 1;
                                                                    } else {
                                                                        showRate = 0;
                                                                    }
                                                                }
                                                                // Uses the same ID as the rating view checked during
                                                                // the required-view lookups.
                                                                findViewById(2131362434).setVisibility(showRate != 0 ? View.VISIBLE : View.GONE);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        // Reached only when one of the nested lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean handleMessage(Message message) {
        // Ticks only while resumed. A tick arriving while paused is dropped and not rescheduled;
        // onResume starts the ticking again.
        if (this.isResumed && message.what == 100) {
            // Each handled tick redraws and then queues the next one a second later, so exactly
            // one chain runs while the activity stays resumed.
            updateTimer();
            this.timerHandler.sendEmptyMessageDelayed(100, 1000);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The live timer goes on after a return, e.g. from the profile screen.
        if (TextUtils.equals(getIntent().getAction(), "action_start") && !timerHandler.hasMessages(100)) {
            timerHandler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly, without calling the superclass handler.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(2131689472, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 2131361874) {
            // Opens sharing, then logs a share_app event whose share_from value identifies this
            // menu.
            ShareHelper.share(this);
            Bundle bundle = new Bundle();
            bundle.putString("share_from", "connect_report_menu");
            Analytics.logEvent(bundle, "share_app");
        } else if (itemId == 2131361866) {
            // Opens the profile screen. The activity stays in place, so onResume restarts the
            // timer on return.
            ProfileActivity.launch(this);
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(menuItem);
    }
}
