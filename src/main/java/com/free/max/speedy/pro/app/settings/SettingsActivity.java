/*
 * Builds a settings screen whose spinner picks one of two connect modes, "xudp" or "xtcp", and
 * whose list items start other actions. onCreate inflates the layout, checks eleven child views in
 * a fixed order, wraps the root and seven of them in a SettingsBinding and attaches click
 * listeners; three listener classes are each built once with 0 and once with 1 for two different
 * items. The spinner is then filled from protocols, given a ConnectModeSelectedListener and
 * preselected from the connect mode stored in ServerRepository. A missing view ends creation with
 * a NullPointerException naming it.
 */
package com.free.max.speedy.pro.app.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import app.common.AppUtils;

import d5.SettingsBinding;

import app.network.ServerRepository;

import app.settings.listeners.AboutOrShareClickListener;
import app.settings.listeners.ConnectModeSelectedListener;
import app.settings.listeners.FeedbackClickListener;
import app.settings.listeners.PrivacyOrProxyClickListener;

import app.common.DateFormats;
import app.common.BaseActivity;
import java.util.ArrayList;

import w4.ClickAction3;

public class SettingsActivity extends BaseActivity {
    public final long[] clickTimes = new long[3];
    /**
     * Order matters: spinner positions are indices into this list, both for display and for the
     * preselection in onCreate.
     */
    public final ArrayList<String> protocols;
    public int clickCount;
    public SettingsBinding binding;

    public SettingsActivity() {
        // Both results are discarded; the calls only touch the two singletons, so any lazy
        // creation happens when the activity is constructed.
        ServerRepository.getInstance();
        DateFormats.getInstance();
        protocols = new ArrayList();
        protocols.add("xudp");
        protocols.add("xtcp");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        transparentStatusBar = false;
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131558438, null, false);
        // id of the first required view that is missing
        int missingId = 2131361938;
        // Each lookup sets missingId before its check, so a null result drops straight to the
        // throw with that ID. From the switch onward the order flips, and the IDs are assigned in
        // the else branches after each check instead.
        LinearLayout aboutItem = (LinearLayout) AppUtils.findChildViewById(view, 2131361938);
        if (aboutItem != null) {
            missingId = 2131361940;
            AppCompatImageView backButton = (AppCompatImageView) AppUtils.findChildViewById(view, 2131361940);
            if (backButton != null) {
                missingId = 2131361946;
                LinearLayout feedbackItem = (LinearLayout) AppUtils.findChildViewById(view, 2131361946);
                if (feedbackItem != null) {
                    missingId = 2131361949;
                    LinearLayout optionItem = (LinearLayout) AppUtils.findChildViewById(view, 2131361949);
                    if (optionItem != null) {
                        missingId = 2131361951;
                        LinearLayout privacyItem = (LinearLayout) AppUtils.findChildViewById(view, 2131361951);
                        if (privacyItem != null) {
                            missingId = 2131361953;
                            LinearLayout proxyItem = (LinearLayout) AppUtils.findChildViewById(view, 2131361953);
                            if (proxyItem != null) {
                                missingId = 2131361957;
                                LinearLayout shareItem = (LinearLayout) AppUtils.findChildViewById(view, 2131361957);
                                if (shareItem != null) {
                                    missingId = 2131362414;
                                    if ((AppCompatSpinner) AppUtils.findChildViewById(view, 2131362414) != null) {
                                        // The switch, the relative layout and the text view are
                                        // only checked for presence and are not kept in the
                                        // binding.
                                        if ((SwitchCompat) AppUtils.findChildViewById(view, 2131362584) != null) {
                                            if ((RelativeLayout) AppUtils.findChildViewById(view, 2131362635) != null) {
                                                if ((AppCompatTextView) AppUtils.findChildViewById(view, 2131362656) != null) {
                                                    // The cast needs the inflated root to be a
                                                    // LinearLayout; another root type throws
                                                    // ClassCastException.
                                                    LinearLayout rootLayout = (LinearLayout) view;
                                                    binding = new SettingsBinding(rootLayout, aboutItem, backButton,
                                                            feedbackItem, optionItem, privacyItem, proxyItem, shareItem);
                                                    setContentView(rootLayout);

                                                    // The back image gets FeedbackClickListener with 0
                                                    // and the feedback item the same class with 1; that
                                                    // second argument is the only difference within each
                                                    // of the three pairs.
                                                    binding.backButton.setOnClickListener(new FeedbackClickListener(this, 0));
                                                    binding.privacyItem.setOnClickListener(new PrivacyOrProxyClickListener(this, 0));
                                                    binding.aboutItem.setOnClickListener(new AboutOrShareClickListener(this, 0));
                                                    binding.optionItem.setOnClickListener(new ClickAction3(6, this));

                                                    binding.feedbackItem.setOnClickListener(new FeedbackClickListener(this, 1));
                                                    binding.proxyItem.setOnClickListener(new PrivacyOrProxyClickListener(this, 1));
                                                    binding.shareItem.setOnClickListener(new AboutOrShareClickListener(this, 1));

                                                    // Looked up again through the activity after
                                                    // setContentView, which finds the spinner already
                                                    // checked above in the now-attached layout.
                                                    AppCompatSpinner spinner = (AppCompatSpinner) this.findViewById(2131362414); //获取界面中spinner组件
                                                    // The adapter reads protocols directly, so the
                                                    // entries appear in list order.
                                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, protocols);
                                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    spinner.setAdapter(arrayAdapter);

                                                    // Attached before setSelection, so the initial
                                                    // selection made below is delivered to this listener
                                                    // as well.
                                                    spinner.setOnItemSelectedListener(new ConnectModeSelectedListener(this));

                                                    // preselect the stored connect mode, first entry otherwise
                                                    String protocol = ServerRepository.getInstance().getConnectMode();
                                                    // Example: a stored mode of "xtcp" gives index 1;
                                                    // null or any other value leaves index 0, which is
                                                    // "xudp", since neither list entry can equal null.
                                                    int selectedIndex = 0;
                                                    for (int i = 0; i < protocols.size(); i++) {
                                                        if (TextUtils.equals(protocol, (CharSequence) protocols.get(i))) {
                                                            selectedIndex = i;
                                                            break;
                                                        }
                                                    }

                                                    spinner.setSelection(selectedIndex);
                                                    return;
                                                }
                                                missingId = 2131362656;
                                            } else {
                                                missingId = 2131362635;
                                            }
                                        } else {
                                            missingId = 2131362584;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
