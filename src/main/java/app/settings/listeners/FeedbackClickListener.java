/*
 * Serves two settings actions by action code: 0 closes the settings screen, and any other value
 * composes a feedback email. For feedback it reads this app's label, icon, version and package
 * from PackageManager into an AppBranding.AppInfo. It then builds a subject and a body carrying
 * device, system, uuid, country and language details, and hands a message/rfc822 send intent to a
 * chooser. If starting the chooser throws, a short failure toast is shown.
 */
package app.settings.listeners;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Toast;


import com.free.max.speedy.pro.app.settings.SettingsActivity;
import com.free.max.speedy.pro.base.R;

import java.util.Locale;

import app.common.AppBranding;
import app.common.AppContextHolder;
import app.common.DateFormats;
import app.common.AppUtils;

public final class FeedbackClickListener implements View.OnClickListener {

    public final int action;
    public final SettingsActivity settingsActivity;

    public FeedbackClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.settingsActivity = settingsActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View v) {
        int action = this.action;
        SettingsActivity settingsActivity = this.settingsActivity;
        switch (action) {
            case 0:
                settingsActivity.finish();
                return;
            default:
                String packageName = AppContextHolder.getContext().getPackageName();
                AppBranding.AppInfo appInfo = null;
                try {
                    PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
                    // Flags 0 asks for the basic PackageInfo without extra data such as activities
                    // or signatures.
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        android.content.pm.ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        String appPackageName = packageInfo.packageName;
                        String appName = applicationInfo.loadLabel(packageManager).toString();
                        Drawable icon = applicationInfo.loadIcon(packageManager);
                        String sourceDir = applicationInfo.sourceDir;
                        String versionName = packageInfo.versionName;
                        int versionCode = packageInfo.versionCode;
                        // FLAG_SYSTEM is bit 0x1 of the flags mask; for example, flags 0x81 has
                        // that bit set, so isSystemApp is true.
                        boolean isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                        appInfo = new AppBranding.AppInfo(appPackageName, appName, icon, sourceDir, versionName, versionCode, isSystemApp);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String[] recipients = {"feedback@mail.example"};
                Intent intent = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL expects a String array, even for a single recipient.
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                StringBuilder sb = new StringBuilder();
                // The subject joins the title, app name and version code with " - ", for example
                // "<title> - Demo - 42".
                sb.append(settingsActivity.getString(R.string.rate_feedback_title));
                sb.append(" - ");
                sb.append(appInfo.appName);
                sb.append(" - ");
                sb.append(appInfo.versionCode);
                intent.putExtra(Intent.EXTRA_SUBJECT, sb.toString());
                String app = "\n\n" + settingsActivity.getString(R.string.rate_feedback_edit_hint) + "\nv : " + appInfo.versionCode + "\npk : " + appInfo.packageName;
                // The model has every whitespace character removed. Empty matches of \s* are
                // replaced by empty text, so "Model X 2" becomes "ModelX2", and a null model
                // becomes an empty string.
                String details = app + "\nDevice Brand/Model: " + (Build.MODEL != null ? Build.MODEL.trim().replaceAll("\\s*", "") : "") + "\nSystem Version: " + Build.VERSION.RELEASE + "\nuuid: " + AppUtils.getUuid();
                String body = details + "\nscc: " + DateFormats.getCountry2() + "\nla: " + Locale.getDefault().getLanguage() + "\n\n";
                // message/rfc822 steers the chooser toward apps that can send email.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_TEXT, body);
                try {
                    Intent createChooser = Intent.createChooser(intent, settingsActivity.getString(R.string.rate_feedback_title));
                    // The chooser is started in a new task through FLAG_ACTIVITY_NEW_TASK.
                    createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    settingsActivity.startActivity(createChooser);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(settingsActivity, "Operation failed.", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }

}
