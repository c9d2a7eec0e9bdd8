/*
 * Shows an about screen: onCreate inflates its layout, checks that seven child views exist, and
 * fills two text views with the installed version name and with AppBranding's app name. The
 * version comes from the PackageManager entry for the current package name, read through
 * AppContextHolder; an empty package name or a failed lookup gives an empty string. Click handlers
 * go on a back image and a text view. If any checked view is absent, onCreate throws a
 * NullPointerException naming the first missing one, so the layout and these ID checks must stay
 * in step.
 */
package com.free.max.speedy.pro.app.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.AppUtils;

import app.common.BaseActivity;
import app.common.AppBranding;
import app.common.AppContextHolder;

import w4.ClickAction3;

import x3.ClickAction2;

public class AboutActivity extends BaseActivity {
    public AboutActivity() {
        // The value passed to the base class is the same one onCreate inflates, so keep the two in
        // step if either changes.
        super(2131558429);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so any read of it inside the base class's onCreate
        // already sees false.
        transparentStatusBar = false;
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();

        String versionName = null;

        View view = layoutInflater.inflate(2131558429, null, false);
        // id of the first required view that is missing
        int missingId = 2131361940;
        // Each lookup first stores its ID in missingId, so a null result skips all later steps and
        // falls through to the throw, which then names this ID. Three of the views are only
        // checked for presence and never kept.
        View backButton = (AppCompatImageView) AppUtils.findChildViewById(view, 2131361940);
        if (backButton != null) {
            missingId = 2131361944;
            View linkText = (AppCompatTextView) AppUtils.findChildViewById(view, 2131361944);
            if (linkText != null) {
                missingId = 2131362230;
                if ((AppCompatImageView) AppUtils.findChildViewById(view, 2131362230) != null) {
                    missingId = 2131362635;
                    if ((RelativeLayout) AppUtils.findChildViewById(view, 2131362635) != null) {
                        missingId = 2131362649;
                        if ((AppCompatTextView) AppUtils.findChildViewById(view, 2131362649) != null) {
                            missingId = 2131362678;
                            TextView appNameText = (AppCompatTextView) AppUtils.findChildViewById(view, 2131362678);
                            if (appNameText != null) {
                                missingId = 2131362679;
                                TextView versionText = (AppCompatTextView) AppUtils.findChildViewById(view, 2131362679);
                                if (versionText != null) {
                                    // The cast needs the inflated root to be a RelativeLayout; any
                                    // other root type throws ClassCastException here.
                                    setContentView((RelativeLayout) view);

                                    backButton.setOnClickListener(new ClickAction2(5, this));

                                    String packageName = AppContextHolder.get().getPackageName();
                                    if (!AppBranding.isNullOrEmpty(packageName)) {
                                        try {
                                            PackageInfo packageInfo = AppContextHolder.get().getPackageManager()
                                                    .getPackageInfo(packageName, 0);
                                            if (packageInfo != null) {
                                                versionName = packageInfo.versionName;
                                            }
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                            // A failed lookup leaves the version text empty
                                            // instead of stopping the screen.
                                            versionName = "";
                                        }
                                    } else {
                                        versionName = "";
                                    }

                                    versionText.setText(versionName);
                                    appNameText.setText(AppBranding.getAppName());

                                    linkText.setOnClickListener(new ClickAction3(5, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID into its package:type/name form for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
