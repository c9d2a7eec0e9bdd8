/*
 * One object serves as two callbacks, and kind decides which one may run; a call of the other kind
 * throws. Kind 4 reads the ip-api reply with JSONObject, stops on a failed status or once the
 * profile is marked loaded, fills the profile's fields and calls bindData. Kind 5 scans the
 * adapter's items after each tap and copies the result into allowAll and the switch.
 */
package androidx.fragment.app;

import android.text.TextUtils;

import com.android.volley.Response;
import com.free.max.speedy.pro.app.profile.ProfileActivity;
import com.free.max.speedy.pro.app.proxy.ProxyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import adapters.AppListAdapter;
import app.log.Logger;
import models.AppItem;

/**
 * Kind 4: the ip-api.com reply of the profile screen (target ProfileActivity), used while the
 * ipinfo.io reply has not filled the screen. Kind 5: an app ticked or unticked on the proxy
 * screen (target ProxyActivity); allow-all follows whether every app is ticked.
 */
public final class w0_2 implements Response.Listener<String>, AppListAdapter.ItemClickListener {
    public final int kind;
    public final Object target;

    public w0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(String response) {
        switch (kind) {
            case 4:
                ProfileActivity activity = (ProfileActivity) target;
                try {
                    JSONObject reply = new JSONObject(response);
                    // A failed lookup answers "fail" with a message instead of the facts.
                    if (!"success".equals(reply.optString("status"))) {
                        Logger.v("ip-api lookup failed: " + reply.optString("message"));
                        return;
                    }
                    // The status check comes first, so a failed lookup is still logged even when
                    // the screen is already loaded; a successful reply is then dropped.
                    if (activity.loaded) {
                        return;
                    }
                    // A host that is already known stays; only an empty one takes ip-api's query
                    // address.
                    if (TextUtils.isEmpty(activity.host)) {
                        activity.host = reply.optString("query");
                    }
                    // optString gives "" for a missing key, so an absent field blanks the screen's
                    // value instead of keeping the old one.
                    activity.countryCode = reply.optString("countryCode");
                    activity.cityName = reply.optString("city");
                    activity.regionName = reply.optString("regionName");
                    activity.ispName = reply.optString("isp");
                    activity.bindData();
                } catch (JSONException e) {
                    // An unreadable reply leaves the screen as it was.
                    Logger.v("ip-api reply unreadable: " + e);
                }
                return;
            default:
                throw new IllegalStateException("kind " + kind + " is no reply handler");
        }
    }

    @Override
    public final void onItemClick(AppItem item) {
        switch (kind) {
            case 5:
                ProxyActivity activity = (ProxyActivity) target;
                AppListAdapter adapter = activity.adapter;
                // Starting true means an empty list counts as all ticked, so allowAll becomes
                // true. With three apps and the second unticked, the loop stops at the second and
                // all is false.
                boolean all = true;
                for (AppItem each : adapter.items) {
                    if (!each.selected) {
                        all = false;
                        break;
                    }
                }
                adapter.allowAll = all;
                activity.binding.allowAllSwitch.setSelected(all);
                return;
            default:
                throw new IllegalStateException("kind " + kind + " is no item listener");
        }
    }
}
