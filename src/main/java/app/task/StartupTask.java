/*
 * A Runnable keyed by type. Type 0 initializes FeatureManager. Type 1 loads model descriptions
 * into PredictionModelRegistry, either from a SharedPreferences cache or from a fresh fetch. Any
 * other value compares the current network type with the last one seen and notifies the registered
 * listeners only when it changes.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.max.speedy.pro.union.service.NetworkMonitorService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import settings.FeatureManager;

import org.json.JSONException;
import org.json.JSONObject;

import models.PredictionModelRegistry;
import network.NetworkUtils;
import app.common.AppContextHolder;
public final class StartupTask implements Runnable {
    public final int type;
    public StartupTask(int i) {
        type = i;
    }
    @Override
    public final void run() {
        switch (type) {
            case 0: {
                FeatureManager.initialize();
                return;
            }
            case 1: {
                ConcurrentHashMap models = PredictionModelRegistry.models;
                // Any exception, from reading preferences through parsing, ends the job without
                // calling refresh.
                try {
                    Context context = AppContextHolder.getContext();
                    // After a fetch, both keys are written in one edit, so the timestamp always
                    // dates the stored JSON.
                    SharedPreferences prefs = context.getSharedPreferences("com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE);
                    String jsonString = prefs.getString("models", null);
                    JSONObject json;
                    // An absent or empty string gives an empty object, which forces a fetch below.
                    if (jsonString != null && jsonString.length() != 0) {
                        json = new JSONObject(jsonString);
                    } else {
                        json = new JSONObject();
                    }
                    long timestamp = prefs.getLong("model_request_timestamp", 0);
                    FeatureManager fm = FeatureManager.instance;
                    // Cached models are reused only while younger than three days
                    boolean needRefresh = !FeatureManager.isEnabled(FeatureManager.Feature.ModelRequest) || json.length() == 0 || !(timestamp != 0 && System.currentTimeMillis() - timestamp < 259200000);
                    // A zero timestamp, an empty cache or a disabled ModelRequest feature each
                    // force a fetch. The limit 259200000 ms is 3 × 86400000, so a cache saved
                    // 172800000 ms ago is reused when the feature is enabled.
                    if (needRefresh) {
                        json = PredictionModelRegistry.fetchModels();
                        // A failed fetch returns before the cache or the registry is touched.
                        if (json == null) return;
                        prefs.edit().putString("models", json.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply();
                    }
                    Iterator keysIt = json.keys();
                    try {
                        // Entries that parse to null are skipped. A JSONException stops the loop
                        // but keeps the entries already added, and refresh still runs.
                        while (keysIt.hasNext()) {
                            String key = (String) keysIt.next();
                            PredictionModelRegistry.ModelInfo info = PredictionModelRegistry.ModelInfo.Parser.parse(json.getJSONObject(key));
                            if (info == null) continue;
                            // Entries are stored under the parsed key, not the JSON key, so a
                            // later entry with the same key replaces an earlier one.
                            PredictionModelRegistry.models.put(info.key, info);
                        }
                    } catch (JSONException e) {
                    }
                    PredictionModelRegistry.refresh();
                } catch (Exception e) {
                }
                return;
            }
            default: {
                NetworkMonitorService.NetworkChangeReceiver receiver = NetworkMonitorService.NetworkChangeReceiver.INSTANCE;
                NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                // lastState holds the last reported type, so a repeated type notifies no one.
                if (NetworkMonitorService.NetworkChangeReceiver.lastState != networkType) {
                    NetworkMonitorService.NetworkChangeReceiver.lastState = networkType;
                    NetworkUtils.NetworkType type = NetworkUtils.NetworkType.NETWORK_NO;
                    // Listeners are called in HashSet iteration order, which is unspecified.
                    HashSet listeners = NetworkMonitorService.NetworkChangeReceiver.listeners;
                    // NETWORK_NO goes to onDisconnected; any other type is passed to onChanged.
                    if (networkType == type) {
                        for (Object listener : listeners) {
                            ((NetworkMonitorService.NetworkStateListener) listener).onDisconnected();
                        }
                    } else {
                        for (Object listener : listeners) {
                            ((NetworkMonitorService.NetworkStateListener) listener).onChanged(networkType);
                        }
                    }
                }
                return;
            }
        }
    }
}
