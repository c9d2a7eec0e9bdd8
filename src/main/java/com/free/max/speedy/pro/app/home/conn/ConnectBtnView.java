/*
 * Draws a connect button whose child views change with the connection state and, while connected,
 * shows a running hh:mm:ss timer. Either constructor runs setupViews, which inflates the layout
 * once and stores the child views. setConnectState then sets their visibility, selection, text and
 * text size for each state. The view's own Handler carries message 1000 as a one-second tick. The
 * CONNECTED case starts it, handleMessage redraws the timer and posts the next tick while
 * connectState is still CONNECTED, and DISABLED, DISCONNECTING and detaching from the window
 * remove pending ticks. Elapsed time comes from the start time held by the ServerRepository
 * singleton, which ReportActivity reads too.
 */
package com.free.max.speedy.pro.app.home.conn;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.i_2;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import common.IndexedClickListener;

import homeui.ConnectLongClickListener;

import app.network.ServerRepository;

import app.vpn.ConnectionState;

import app.common.DateFormats;

public class ConnectBtnView extends FrameLayout implements Handler.Callback {
    /**
     * Read by handleMessage to decide whether to post the next tick, so it must always hold the
     * state most recently passed to setConnectState.
     */
    public ConnectionState connectState;
    public TextView detailText;
    public TextView errorText;
    public View connectButton;
    public ProgressBar connectingProgress;
    public ProgressBar secondaryProgress;
    public View ringView;
    public AppCompatTextView statusText;
    public TextView timerText;
    /**
     * Built with this view as its callback, so ticks and posted tasks run on the thread that
     * created the view. Message code 1000 is the timer tick.
     */
    public final Handler handler = new Handler(this);
    /**
     * Holds one listener; each call to setOnConnectListener replaces the previous one.
     */
    public ConnectListener connectListener;

    /**
     * LOADING, OPTIMIZING and AUTH_ERROR fall to the default branch.
     */
    public void setConnectState(ConnectionState connectionState) {
        // Stored before the switch so that a tick already queued sees the new state. After a
        // change to TESTING, for example, a pending tick redraws once and does not reschedule,
        // because only DISABLED and DISCONNECTING remove ticks outright.
        this.connectState = connectionState;
        switch (this.connectState) {
            case SELECTING:
                this.connectButton.setSelected(false);
                this.connectingProgress.setVisibility(View.VISIBLE);
                this.secondaryProgress.setVisibility(GONE);
                this.ringView.setSelected(false);
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(2131952520);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                this.errorText.setVisibility(GONE);
                this.detailText.setVisibility(GONE);
                this.timerText.setVisibility(GONE);
                return;
            case DISABLED:
                this.timerText.setVisibility(GONE);
                // Removing pending ticks here stops the timer at once instead of after one more
                // redraw.
                this.handler.removeMessages(1000);
                this.connectButton.setSelected(false);
                this.connectingProgress.setVisibility(GONE);
                this.secondaryProgress.setVisibility(GONE);
                this.ringView.setSelected(false);
                this.statusText.setVisibility(GONE);
                this.statusText.setText(2131952516);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
                this.errorText.setVisibility(View.VISIBLE);
                this.detailText.setVisibility(GONE);
                this.timerText.setVisibility(GONE);
                return;
            case CONNECTING:
                this.connectButton.setSelected(false);
                this.connectingProgress.setVisibility(View.VISIBLE);
                this.secondaryProgress.setVisibility(GONE);
                this.ringView.setSelected(false);
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(2131952531);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                this.errorText.setVisibility(GONE);
                this.detailText.setVisibility(GONE);
                this.timerText.setVisibility(GONE);
                return;
            case CONNECTED:
                this.connectButton.setSelected(true);
                this.connectingProgress.setVisibility(GONE);
                this.secondaryProgress.setVisibility(GONE);
                this.ringView.setSelected(true);
                this.statusText.setVisibility(GONE);
                this.statusText.setText(2131952514);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
                this.errorText.setVisibility(GONE);
                this.detailText.setVisibility(View.VISIBLE);
                this.timerText.setVisibility(View.VISIBLE);
                // Queued on the same handler 50 ms later, so it runs after this call has returned
                // and the views above have been updated.
                this.handler.postDelayed(new i_2(11, this), 50);
                // Starts the once-per-second timer refresh
                this.handler.sendEmptyMessage(1000);
                return;
            case TESTING:
                this.connectButton.setSelected(false);
                this.connectingProgress.setVisibility(View.VISIBLE);
                this.secondaryProgress.setVisibility(GONE);
                this.ringView.setSelected(false);
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(2131952534);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                this.errorText.setVisibility(GONE);
                this.detailText.setVisibility(GONE);
                this.timerText.setVisibility(GONE);
                return;
            case DISCONNECTING:
                this.timerText.setVisibility(GONE);
                this.handler.removeMessages(1000);
                // While the repository reports a connection attempt still under way, only the
                // timer is hidden and stopped; every other view keeps the layout of the previous
                // state.
                if (!ServerRepository.getInstance().connecting) {
                    this.connectButton.setSelected(false);
                    this.connectingProgress.setVisibility(GONE);
                    this.secondaryProgress.setVisibility(View.VISIBLE);
                    this.ringView.setSelected(false);
                    this.statusText.setVisibility(View.VISIBLE);
                    this.statusText.setText(2131952532);
                    this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                    this.errorText.setVisibility(GONE);
                    this.detailText.setVisibility(GONE);
                    this.timerText.setVisibility(GONE);
                    return;
                }
                return;
            case FINDING:
                this.connectButton.setSelected(false);
                this.connectingProgress.setVisibility(View.VISIBLE);
                this.secondaryProgress.setVisibility(GONE);
                this.ringView.setSelected(false);
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(2131952520);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                this.errorText.setVisibility(GONE);
                this.detailText.setVisibility(GONE);
                this.timerText.setVisibility(GONE);
                return;
            case PINGING:
                this.connectButton.setSelected(false);
                this.connectingProgress.setVisibility(View.VISIBLE);
                this.secondaryProgress.setVisibility(GONE);
                this.ringView.setSelected(false);
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(2131952527);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                this.errorText.setVisibility(GONE);
                this.detailText.setVisibility(GONE);
                this.timerText.setVisibility(GONE);
                return;
            // Every state without a case lands here and gets a generic progress layout with 18dp
            // text.
            default:
                this.connectButton.setSelected(false);
                this.connectingProgress.setVisibility(View.VISIBLE);
                this.secondaryProgress.setVisibility(GONE);
                this.ringView.setSelected(false);
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(2131952522);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                this.errorText.setVisibility(GONE);
                this.detailText.setVisibility(GONE);
                this.timerText.setVisibility(GONE);
                return;
        }
    }


    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1000) {
            // The returned value is formatted below as a count of seconds since the repository's
            // start time.
            long elapsedSeconds = DateFormats.elapsedSince(1000, ServerRepository.getInstance().startTime);
            // Each field is reduced to its range: hours modulo 99, minutes modulo 60 and seconds
            // modulo 60. So 3725 seconds gives 01:02:05, and 100 hours wraps to 01:00:00.
            String format = String.format(Locale.US, "%02d:%02d:%02d", TimeUnit.SECONDS.toHours(elapsedSeconds) % 99, TimeUnit.SECONDS.toMinutes(elapsedSeconds) % TimeUnit.HOURS.toMinutes(1), elapsedSeconds % TimeUnit.MINUTES.toSeconds(1));
            try {
                this.timerText.setText(format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keeps ticking only while connected
            if (this.connectState == ConnectionState.CONNECTED) {
                // Each tick is a new delayed message timed from when the previous one was handled,
                // so the chain ends on the first tick that finds a state other than CONNECTED.
                this.handler.sendEmptyMessageDelayed(1000, 1000);
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view leaving its window, as when its screen is destroyed, stops ticking.
        this.handler.removeMessages(1000);
    }

    /**
     * Both inflation constructors call setupViews, so the child fields are set before any call to
     * setConnectState can use them.
     */
    public ConnectBtnView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupViews(context);
    }


    public ConnectBtnView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Inflates into this FrameLayout as the parent, so the findViewById calls below search the
        // new children. An ID that is not found leaves its field null.
        LayoutInflater.from(context).inflate(2131558619, this);
        this.connectingProgress = findViewById(2131362408);
        this.secondaryProgress = findViewById(2131362409);
        this.ringView = findViewById(2131361922);
        this.statusText = findViewById(2131362651);
        this.timerText = findViewById(2131362655);
        this.connectButton = findViewById(2131362021);
        this.errorText = findViewById(2131362653);
        this.detailText = findViewById(2131362654);
        this.connectButton.setOnClickListener(new IndexedClickListener(3, this));
        this.connectButton.setOnLongClickListener(new ConnectLongClickListener(this, 0));
        // A right-to-left layout mirrors the secondary progress bar.
        this.secondaryProgress.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Called by the owner of the view. Passing null clears the stored listener.
     */
    public void setOnConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * Has a single abstract method, so callers can pass a lambda.
     */
    public interface ConnectListener {
        void onConnectClick();
    }
}
