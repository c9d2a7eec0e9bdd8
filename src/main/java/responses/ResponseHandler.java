package responses;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.free.max.speedy.pro.app.profile.ProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adapters.AppListAdapter;
import app.apps.AppFilter;
import app.log.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import models.AppItem;

/**
 * Kind 1: the ipinfo.io reply of the profile screen (target ProfileActivity) fills the screen.
 * Kind 2: loads the installed apps for the proxy screen's adapter (target AppListAdapter), ticked
 * when all apps are allowed or when the stored list names them; it runs on the thread it is
 * subscribed on.
 */
public final class ResponseHandler implements Response.Listener<String>, ObservableOnSubscribe<List<AppItem>> {
    public final int kind;
    public final Object target;

    public ResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(String response) {
        // Kind 1 requires a ProfileActivity target; any other kind fails here.
        switch (kind) {
            case 1:
                ProfileActivity activity = (ProfileActivity) target;
                try {
                    JSONObject reply = new JSONObject(response);
                    // Without a host of its own the screen shows the address the service saw.
                    if (TextUtils.isEmpty(activity.host)) {
                        // optString gives "" for a missing key, so an absent field leaves the host
                        // empty instead of throwing.
                        activity.host = reply.optString("ip");
                    }
                    activity.countryCode = reply.optString("country");
                    activity.cityName = reply.optString("city");
                    activity.regionName = reply.optString("region");
                    activity.ispName = reply.optString("org");
                    // Volley delivers replies on the main thread by default, so bindData may
                    // update views here.
                    activity.bindData();
                } catch (JSONException e) {
                    Logger.v("ipinfo reply unreadable: " + e);
                }
                return;
            default:
                throw new IllegalStateException("kind " + kind + " is no reply handler");
        }
    }

    @Override
    public final void subscribe(ObservableEmitter<List<AppItem>> emitter) {
        switch (kind) {
            case 2:
                // Emits exactly one list, then completes. The load runs on the subscribing thread,
                // so subscribeOn decides where the slow PackageManager work happens.
                emitter.onNext(loadApps((AppListAdapter) target));
                emitter.onComplete();
                return;
            default:
                throw new IllegalStateException("kind " + kind + " loads nothing");
        }
    }

    public static List<AppItem> loadApps(AppListAdapter adapter) {
        PackageManager packageManager = adapter.activity.getPackageManager();
        String ownPackage = adapter.activity.getPackageName();
        List<String> allowed = AppFilter.getAllowedApps();
        List<AppItem> list = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // The app's own traffic is not a choice on this screen.
            if (ownPackage.equals(info.packageName)) {
                continue;
            }
            // Ticked when all apps are allowed or the stored list names the package. loadLabel and
            // loadIcon read each app's resources, which is the slow part of the loop.
            list.add(new AppItem(info.packageName, info.loadLabel(packageManager).toString(), info.loadIcon(packageManager),
                    adapter.allowAll || allowed.contains(info.packageName)));
        }
        // Sorted by label, ignoring case. Equal labels keep their install-list order, since
        // Collections.sort is stable.
        Collections.sort(list, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem a, AppItem b) {
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        return list;
    }
}
