/*
 * A debug screen that, in onCreate, builds one plain-text report from stored preferences, locale,
 * telephony, package flags and connectivity state and shows it in a text view. It then binds each
 * debug switch and text field to a stored preference: the stored value is loaded into the widget
 * first and a listener is attached after it. Clicking the force-update button shows the progress
 * bar and stores -1 as the ads config cache time, the value the report reads as nothing cached.
 * The fix-IP field is kept in a public field, and the activity itself is handed to the fix-IP
 * switch listener.
 */
package com.free.max.speedy.pro.union.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.free.max.speedy.pro.union.R;

import app.ui.listeners.ClickAction;
import app.common.BaseActivity;
import app.common.DateFormats;
import app.common.AppUtils;
import w4.ClickAction3;
import app.common.AppContextHolder;
import app.debug.listeners.BanUnblockToastToggleListener;
import app.debug.listeners.FixIpTextWatcher;
import app.debug.listeners.FixIpToggleListener;
import app.debug.listeners.IspTextWatcher;
import app.debug.listeners.MsgIntervalTextWatcher;
import app.debug.listeners.NetworkTypeTextWatcher;
import app.debug.listeners.NutHeaderTextWatcher;
import app.debug.listeners.OperatorTextWatcher;
import app.debug.listeners.ProxyAllowToggleListener;
import app.debug.listeners.ShowLogWindowToggleListener;
import app.debug.listeners.TestPToggleListener;
import app.debug.listeners.UserCountryTextWatcher;
import app.settings.AppPrefs;
import app.log.Logger;
import network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field, unlike the other text fields, and assigned before the fix-IP switch
     * listener that receives this activity is created.
     */
    public EditText etFixIp;
    /**
     * Assigned in onCreate and made visible in onClick; nothing in this class hides it again.
     */
    public ProgressBar progressBar;

    public InfoActivity() {
        super(R.layout.activity_debug_info);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view below is looked up by id in this activity's layout; a missing id gives null
        // and the next call on it throws.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up button is only enabled when an action bar
        // exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
        toolbar.setNavigationOnClickListener(new ClickAction3(7, this));

        findViewById(R.id.btnForceUpdateAdsConfig).setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);

        StringBuilder content = new StringBuilder();
        // The install time defaults to -1, and the pattern keeps only the time of day. An unset
        // value therefore shows the clock time one millisecond before the epoch in the device's
        // zone, for example 23:59:59 in UTC.
        content.append("firstInstallTime = ")
                .append(new SimpleDateFormat("HH:mm:ss").format(new Date(AppPrefs.getLong("key_load_ads_install_time_128", -1L))))
                .append("\ninstalledDays = ").append(AppPrefs.getLong("key_load_ads_install_days_128", 0L))
                .append("\n\n").append("Locale language = ").append(Locale.getDefault().getLanguage())
                .append("\nLocale user UUID = ").append(AppUtils.getUuid())
                .append("\nLocale country = ").append(Locale.getDefault().getCountry())
                .append("\nLocale userCurrentCountryCode = ").append(DateFormats.getCountry2())
                .append("\nLocale userCountryTest = ").append(AppPrefs.getString("key_user_country_test"))
                .append("\nLocale testIsp = ").append(AppPrefs.getString("key_isp_test"))
                .append("\nLocale testOperator = ").append(AppPrefs.getString("key_operator_test"))
                .append("\nLocale testNetworkType = ").append(AppPrefs.getString("key_network_type_test"))
                .append("\nLocale simNetworkCountryIso = ").append(DateFormats.getNetworkCountry())
                .append("\nLocale simCountryIso = ").append(DateFormats.getSimCountry())
                .append("\nLocale simIso = ").append(DateFormats.getPhoneCountry())
                .append("\nLocale ipCountryIso = ").append(DateFormats.getCachedCountry())
                .append("\nLocale phoneTypeCDMA = ");
        // If no telephony service is returned, the short-circuit appends false instead of calling
        // getPhoneType.
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        content.append(telephonyManager != null && telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA);
        content.append("\nisDebug = ");
        String packageName = AppContextHolder.getContext().getPackageName();
        boolean isDebuggable;
        // The app counts as debuggable only when FLAG_DEBUGGABLE is set in its own
        // ApplicationInfo. An empty package name or a NameNotFoundException both yield false.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                ApplicationInfo applicationInfo = AppContextHolder.getContext().getPackageManager().getApplicationInfo(packageName, 0);
                isDebuggable = applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                isDebuggable = false;
            }
        } else {
            isDebuggable = false;
        }
        content.append(isDebuggable)
                .append("\nTaNetworkType = ").append(NetworkUtils.getNetworkType())
                .append("\nTaCarrier = ").append(NetworkUtils.getOperator());


        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23 (M). Below that, and when there is no active network, the
        // hasTransportVPN line is left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network nw = connectivityManager.getActiveNetwork();
            if (nw != null) {
                NetworkCapabilities nwk = connectivityManager.getNetworkCapabilities(nw);
                // A network that went away in between has no capabilities.
                boolean hasTransportVPN = nwk != null && nwk.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                content.append("\n\nhasTransportVPN = ").append(hasTransportVPN).append("\n");
            }
        }
        // Adds one "network =" line per known network, telling whether it has a VPN transport. A
        // network whose capabilities are null reports false.
        for (Network nw : connectivityManager.getAllNetworks()) {
            NetworkCapabilities nwk = connectivityManager.getNetworkCapabilities(nw);
            content.append("\nnetwork = ").append(nwk != null && nwk.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
        }

        // With no active network the whole network-type block is omitted.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            content.append("\n\nnetworkType = ").append(activeNetworkInfo.getType())
                    .append(" networkTypeName = ").append(activeNetworkInfo.getTypeName())
                    .append("\nsubNetworkType = ").append(activeNetworkInfo.getSubtype())
                    .append(" subNetworkTypeName = ").append(activeNetworkInfo.getSubtypeName());
            String extraInfo = activeNetworkInfo.getExtraInfo();
            // getExtraInfo may be null, and StringBuilder then appends the text "null".
            content.append("\nextraInfo = ").append(extraInfo);
        }
        String ipInfo = AppPrefs.getString("pref_last_ip_info_key_128");
        // Each IP block is written only when its stored string is non-empty; the same variable is
        // reused for the second key.
        if (!TextUtils.isEmpty(ipInfo)) {
            content.append("\n\nIpInfo = ").append(Logger.format(ipInfo));
        }
        ipInfo = AppPrefs.getString("pref_last_ip_api_key_128");
        if (!TextUtils.isEmpty(ipInfo)) {
            content.append("\n\nIpApi = ").append(Logger.format(ipInfo));
        }
        content.append("\n\nnot_spend = ").append(AppPrefs.getBoolean("key_not_spend")).append(" loadFromFirebase = ").append(AppPrefs.getBoolean("key_not_spend_load_success"))
                .append("\nisLoadFromNetwork = ").append(AppPrefs.getBoolean("key_load_ads_from_network_128"))
                .append("\nadParamKey = ").append(AppPrefs.getString("key_ad_param_name_128"));
        // The cache time defaults to -1, and that value makes all three elapsed figures print -1.
        // Otherwise elapsedSince gets the unit length in milliseconds: 3600000 is 60 × 60 × 1000
        // for an hour, 60000 for a minute and 1000 for a second.
        long cachedTimeInMillis = AppPrefs.getLong("key_ads_config_cache_time", -1L);
        content.append("\ncachedHours = ").append(cachedTimeInMillis ==
                        -1L ? -1L : DateFormats.elapsedSince(3600000, cachedTimeInMillis))
                .append("\ncachedMins = ")
                .append(cachedTimeInMillis == -1L ? -1L : DateFormats.elapsedSince(60000, cachedTimeInMillis))
                .append("\ncachedSecs = ").append(cachedTimeInMillis == -1L ? -1L : DateFormats.elapsedSince(1000, cachedTimeInMillis));
        String loadFromSource = AppPrefs.getString("key_ad_load_from_source_128");
        // The load time is formatted from the same cache time with no -1 check, so an unset value
        // is shown as a date as well.
        content.append("\n\nloadFromSource = ").append(loadFromSource).append("\nloadSuccessTime  = ")
                .append(DateFormats.dateFormat.format(new Date(cachedTimeInMillis)));

        TextView tvLogs = findViewById(R.id.tvLogs);
        tvLogs.setText(content.toString());

        // Each switch gets its stored state before its listener is attached, so restoring the
        // state does not fire the listener. Four listener classes are each used on two switches,
        // told apart by the int argument 0 or 1.
        SwitchCompat serverSwitch = findViewById(R.id.unblockSwitch);
        serverSwitch.setChecked(AppPrefs.getBoolean("key_unblock_ban"));
        serverSwitch.setOnCheckedChangeListener(new BanUnblockToastToggleListener(0));

        SwitchCompat testPSwitch = findViewById(R.id.enableTestP);
        testPSwitch.setChecked(AppPrefs.getBoolean("key_enable_test_p"));
        testPSwitch.setOnCheckedChangeListener(new TestPToggleListener(0));

        SwitchCompat proxyAllowSwitch = findViewById(R.id.proxyAllowSwitch);
        proxyAllowSwitch.setChecked(AppPrefs.getBoolean("key_proxy_allow"));
        proxyAllowSwitch.setOnCheckedChangeListener(new ProxyAllowToggleListener(0));

        SwitchCompat logWinSwitch = findViewById(R.id.enableLogWinSwitch);
        logWinSwitch.setChecked(AppPrefs.getBoolean("key_enable_show_log_window"));
        logWinSwitch.setOnCheckedChangeListener(new ShowLogWindowToggleListener(0));

        SwitchCompat adsDebugSwitch = findViewById(R.id.enableAdsDebugSwitch);
        adsDebugSwitch.setChecked(AppPrefs.getBoolean("key_show_debug_toast_128"));
        adsDebugSwitch.setOnCheckedChangeListener(new BanUnblockToastToggleListener(1));

        SwitchCompat loadTestAdsSwitch = findViewById(R.id.enableLoadTestAds);
        loadTestAdsSwitch.setChecked(AppPrefs.getBoolean("key_load_test_ads"));
        loadTestAdsSwitch.setOnCheckedChangeListener(new TestPToggleListener(1));

        SwitchCompat forceLoadAdParam3SwitchKey = findViewById(R.id.enableForceLoadAdparam3WhenLanguageChange);
        forceLoadAdParam3SwitchKey.setChecked(AppPrefs.getBoolean("key_force_load_adparam3_when_language_change"));
        forceLoadAdParam3SwitchKey.setOnCheckedChangeListener(new ProxyAllowToggleListener(1));

        SwitchCompat showAdsCacheStatusSwitch = findViewById(R.id.enableShowAdsCacheStatusSwitch);
        showAdsCacheStatusSwitch.setChecked(AppPrefs.getBoolean("key_long_press_show_ads_status"));
        showAdsCacheStatusSwitch.setOnCheckedChangeListener(new ShowLogWindowToggleListener(1));

        // The clear-last-connect-mode button is handled by ClickAction, given this activity and 4,
        // not by this activity's onClick.
        findViewById(R.id.btnClearLastConnectMode).setOnClickListener(new ClickAction(this, 4));

        // Text is restored only when a stored value is non-empty, and the watcher is added
        // afterwards so that restoring does not trigger it.
        EditText etUserCountry = findViewById(R.id.etUserCountry);
        String userCountryTest = AppPrefs.getString("key_user_country_test");
        if (!TextUtils.isEmpty(userCountryTest)) {
            etUserCountry.setText(userCountryTest);
        }
        etUserCountry.addTextChangedListener(new UserCountryTextWatcher());

        EditText etTestHeader = findViewById(R.id.etTestHeader);
        String nutHeader = AppPrefs.getString("key_nut_header_test");
        if (!TextUtils.isEmpty(nutHeader)) {
            etTestHeader.setText(nutHeader);
        }
        etTestHeader.addTextChangedListener(new NutHeaderTextWatcher());

        EditText etTestIsp = findViewById(R.id.etTestIsp);
        String testIsp = AppPrefs.getString("key_isp_test");
        if (!TextUtils.isEmpty(testIsp)) {
            etTestIsp.setText(testIsp);
        }
        etTestIsp.addTextChangedListener(new IspTextWatcher());


        EditText etTestOperator = findViewById(R.id.etTestOperator);
        String testOperator = AppPrefs.getString("key_operator_test");
        if (!TextUtils.isEmpty(testOperator)) {
            etTestOperator.setText(testOperator);
        }
        etTestOperator.addTextChangedListener(new OperatorTextWatcher());

        EditText etTestNetworkType = findViewById(R.id.etTestNetworkType);
        String testNetworkType = AppPrefs.getString("key_network_type_test");
        if (!TextUtils.isEmpty(testNetworkType)) {
            etTestNetworkType.setText(testNetworkType);
        }
        etTestNetworkType.addTextChangedListener(new NetworkTypeTextWatcher());

        EditText etShowMsgInterval = findViewById(R.id.etShowMsgInterval);
        // The interval is always shown, with -1 when no value is stored, since an int preference
        // has no empty case.
        etShowMsgInterval.setText(String.valueOf(AppPrefs.getInt("key_show_msg_interval_debug", -1)));
        etShowMsgInterval.addTextChangedListener(new MsgIntervalTextWatcher());

        etFixIp = findViewById(R.id.etFixIP);
        String fixIp = AppPrefs.getString("key_fix_ip");
        if (!TextUtils.isEmpty(fixIp)) {
            etFixIp.setText(fixIp);
        }
        etFixIp.addTextChangedListener(new FixIpTextWatcher());

        SwitchCompat enableFixIPSwitch = findViewById(R.id.enableFixIP);
        enableFixIPSwitch.setChecked(AppPrefs.getBoolean("key_enable_fix_ip"));
        // This listener receives the activity itself rather than an int selector.
        enableFixIPSwitch.setOnCheckedChangeListener(new FixIpToggleListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the force-update button is registered with this activity as its click listener, so
        // other ids fall through without effect.
        int id = v.getId();
        if (id == R.id.btnForceUpdateAdsConfig) {
            this.progressBar.setVisibility(View.VISIBLE);
            // Storing -1 matches the sentinel onCreate checks for the cache time, so a report
            // built afterwards treats the ads config as never cached. The value comes before the
            // key in this call.
            AppPrefs.putLong(-1L, "key_ads_config_cache_time");
        }
    }
}
