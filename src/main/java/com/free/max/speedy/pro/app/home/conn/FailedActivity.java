/*
 * Shows a failure screen with close and retry buttons and two texts built from HTML string
 * resources. onCreate inflates the layout and checks that each required child exists. Only then
 * does it set the layout as content and attach click listeners; if any child is absent it throws
 * instead.
 */
package com.free.max.speedy.pro.app.home.conn;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.AppUtils;

import common.IndexedClickListener;

import app.common.BaseActivity;

import actions.ActionClickListener;

import app.ui.listeners.ClickAction;

public class FailedActivity extends BaseActivity {
    /**
     * transparentStatusBar must be cleared before super.onCreate, which the base activity may read while
     * setting up the window.
     */
    public void onCreate(Bundle bundle) {
        this.transparentStatusBar = false;
        super.onCreate(bundle);
        // Inflated without a parent so the root can be passed to setContentView. The LinearLayout
        // cast there depends on the layout's root type.
        View inflate = getLayoutInflater().inflate(2131558431, null, false);
        // Always holds the ID of the view currently being looked up, so the exception at the end
        // names the first one not found. With the close button present but the retry button
        // absent, for example, it names the retry button's resource.
        int i = 2131361941;
        AppCompatButton closeButton = (AppCompatButton) AppUtils.findChildViewById(inflate, 2131361941);
        if (closeButton != null) {
            i = 2131361959;
            AppCompatButton retryButton = (AppCompatButton) AppUtils.findChildViewById(inflate, 2131361959);
            if (retryButton != null) {
                i = 2131362683;
                AppCompatTextView titleText = (AppCompatTextView) AppUtils.findChildViewById(inflate, 2131362683);
                if (titleText != null) {
                    i = 2131362684;
                    AppCompatTextView privacyText = (AppCompatTextView) AppUtils.findChildViewById(inflate, 2131362684);
                    if (privacyText != null) {
                        i = 2131362685;
                        AppCompatTextView termsText = (AppCompatTextView) AppUtils.findChildViewById(inflate, 2131362685);
                        if (termsText != null) {
                            setContentView((LinearLayout) inflate);
                            // Html.fromHtml turns the markup in the string resource into styled
                            // text before it is shown.
                            privacyText.setText(Html.fromHtml(getString(2131952496)));
                            privacyText.setOnClickListener(new ActionClickListener(3, this));
                            termsText.setText(Html.fromHtml(getString(2131952497)));
                            termsText.setOnClickListener(new ActionClickListener(3, this));
                            closeButton.setOnClickListener(new ClickAction(this, 1));
                            retryButton.setOnClickListener(new IndexedClickListener(4, this));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the saved ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
