package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.free.max.speedy.pro.R;

import app.common.AppBranding;
import app.io.SessionUtils;
import prefs.Prefs;

/**
 * Sharing the app and rating it: the share sheet, the store page, and the rating prompt's marks
 * ("has_rate_good_key" once rated, "rate_try_show_times_key" counting the prompts shown).
 */
public final class ShareHelper {

    private static String storeUrl() {
        // The web store page, used in the share text and as the fallback when no store app opens.
        return "https://play.google.com/store/apps/details?id=" + AppBranding.getPackageName();
    }

    /**
     * Offers the app's name and store link to whatever app the person picks.
     */
    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, AppBranding.getAppName());
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, AppBranding.getAppName(), storeUrl()));
        // A chooser lets the person pick each time, even if a default app for text is set.
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_app_title));
        // A context that is not an Activity needs a new task to start one.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            SessionUtils.showToast(context, R.string.share_app_failed);
        }
    }

    /**
     * The store app's page of this app, else the same page in a browser.
     */
    public static void openAppStore(Context context) {
        // The market: scheme opens a store app. The web page is tried only when none is installed.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppBranding.getPackageName()));
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl()));
        // Both intents get the flag, since either one may be started.
        if (!(context instanceof Activity)) {
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(browser);
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
                SessionUtils.showToast(context, R.string.share_app_failed);
            }
        }
    }

    /**
     * The person went on to rate the app: the rating prompt is not offered again.
     */
    public static void markRated() {
        // apply() writes in the background, but the new value is readable at once.
        Prefs.get().edit().putBoolean("has_rate_good_key", true).apply();
    }

    /**
     * Counts one more showing of the rating stars; a low rating masks them until this count has
     * grown by 20 (see ReportActivity).
     */
    public static void trackShown() {
        SharedPreferences prefs = Prefs.get();
        // A missing count starts at 0, so the first showing stores 1.
        prefs.edit().putInt("rate_try_show_times_key", prefs.getInt("rate_try_show_times_key", 0) + 1).apply();
    }
}
