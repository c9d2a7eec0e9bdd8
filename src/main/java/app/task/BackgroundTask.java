/*
 * A Runnable whose int type selects one job. Type 0 reloads in-app purchases and saves them
 * through PurchaseStore. Type 1 prepares the prediction model and reruns prediction on the current
 * activity. Type 2 restarts the TrafficMonitor's delayed message, and any other value asks
 * ConnectionManager to connect. The jobs share no state with each other, only static fields of the
 * classes they call.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import settings.LoginCallbacks;
import settings.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppContextHolder;
import models.PredictionModelRegistry;
import prediction.FileCleaner;
import prediction.PredictionManager;
import network.ConnectionManager;
import app.traffic.TrafficMonitor;

public final class BackgroundTask implements Runnable {
    /**
     * Fixed at construction; values other than 0, 1 and 2 all fall through to the connect job.
     */
    public final int type;
    public BackgroundTask(int i) {
        type = i;
    }
    @Override
    public final void run() {
        switch (type) {
            case 0: {
                Context context = AppContextHolder.getContext();
                HashMap<String, Method> methodCache = BillingUtils.methodCache;
                // Current in-app purchases are tried first; the purchase history is queried only
                // when that list is empty.
                ArrayList inappPurchases = BillingUtils.toPurchaseList(BillingUtils.queryPurchases(context, PurchaseStore.billingService, "inapp"));
                if (inappPurchases.isEmpty()) {
                    Object service = PurchaseStore.billingService;
                    ArrayList array = new ArrayList<>();
                    if (service != null) {
                        // If any guard fails (no service, class not loadable, no
                        // getPurchaseHistory method, billing unsupported), array stays empty, and
                        // that empty list is still saved below.
                        Class serviceClass = BillingUtils.loadClass(context, "com.android.vending.billing.IInAppBillingService");
                        if (serviceClass != null) {
                            if (BillingUtils.findMethod(serviceClass, "getPurchaseHistory") != null) {
                                ArrayList arrayList = new ArrayList<>();
                                if (BillingUtils.isBillingSupported(context, service, "inapp")) {
                                    // Collects purchases from the last 20 minutes, page by page, until an older one shows up
                                    String str = null;
                                    // Paging stops at 30 collected items, but the check runs only
                                    // between pages, so one page can push the total past 30.
                                    int count = 0;
                                    boolean reachedOlder = false;
                                    do {
                                        Object bundle = BillingUtils.invokeBillingMethod(
                                            context, 
                                            "com.android.vending.billing.IInAppBillingService", 
                                            "getPurchaseHistory", 
                                            service, 
                                            new Object[] { 6, BillingUtils.packageName, "inapp", str, new Bundle() }
                                        );
                                        if (bundle != null) {
                                            // Both times are compared in seconds: purchaseTime is
                                            // divided from milliseconds and 1200 s is the window.
                                            // For example, an item 1500 s old sets reachedOlder
                                            // and ends the scan, so items after it on that page
                                            // are not examined.
                                            long now = System.currentTimeMillis() / 1000;
                                            Bundle resultBundle = (Bundle) bundle;
                                            if (resultBundle.getInt("RESPONSE_CODE") == 0) {
                                                ArrayList list = resultBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                                                if (list != null) {
                                                    Iterator it = list.iterator();
                                                    while (it.hasNext()) {
                                                        String item = (String) it.next();
                                                        // An item that is not valid JSON or has no
                                                        // purchaseTime is skipped without being counted.
                                                        try {
                                                            if (now - new JSONObject(item).getLong("purchaseTime") / 1000L <= 1200) {
                                                                arrayList.add(item);
                                                                count++;
                                                            } else {
                                                                reachedOlder = true;
                                                                break;
                                                            }
                                                        } catch (JSONException e) {
                                                        }
                                                    }
                                                    // The continuation token for the next page comes
                                                    // from this reply, and continue jumps to the loop
                                                    // condition, where a null token ends paging.
                                                    str = resultBundle.getString("INAPP_CONTINUATION_TOKEN");
                                                    continue;
                                                }
                                            }
                                        }
                                        // Reached on a null bundle, a non-zero RESPONSE_CODE or a
                                        // missing data list; clearing the token ends the loop.
                                        str = null;
                                    } while (count < 30 && str != null && !reachedOlder);
                                }
                                // The raw JSON strings are converted to purchase objects only
                                // after paging has finished.
                                array = BillingUtils.toPurchaseList(arrayList);
                            }
                        }
                    }
                    inappPurchases = array;
                }
                PurchaseStore.savePurchases(PurchaseStore.callback, context, inappPurchases, false);
                return;
            }
            case 1: {
                AtomicBoolean running = PredictionManager.running;
                // Once this job sets running, nothing in this method clears it, so later runs skip
                // the work unless other code resets the flag.
                if (!running.get()) {
                    running.set(true);
                    // Any exception ends the job silently, with the flag left set.
                    try {
                        LoginCallbacks callbacks = LoginCallbacks.instance;
                        LoginResult result = LoginCallbacks.getLoginResult(AppContextHolder.getContext(), false);
                        // A missing login result or model settings string ends the job before any
                        // model setup.
                        if (result == null) return;
                        String identifier = result.modelSettings;
                        if (identifier == null) return;
                        PredictionManager.setupModel(identifier);
                        // When neither pending queue holds anything, there is nothing to predict,
                        // so the job stops after setting up the model.
                        if (PredictionManager.pendingEvents.isEmpty() && PredictionManager.pendingSuggestions.isEmpty()) return;
                        ConcurrentHashMap models = PredictionModelRegistry.models;
                        PredictionModelRegistry.ModelType type = PredictionModelRegistry.ModelType.MTML_APP_EVENT_PREDICTION;
                        String key = type.getKey();
                        PredictionModelRegistry.ModelInfo info = (PredictionModelRegistry.ModelInfo) PredictionModelRegistry.models.get(key);
                        File file = null;
                        if (info != null) {
                            file = info.file;
                        }
                        // Prediction runs only when the app-event model entry has a file. The file
                        // is deleted first, and prediction then runs on the current activity only
                        // if its reference still holds one.
                        if (file != null) {
                            FileCleaner.deleteFile(file);
                            Reference wrapper = AppContextHolder.currentActivity;
                            Activity activity = null;
                            if (wrapper != null) {
                                activity = (Activity) wrapper.get();
                            }
                            if (activity != null) {
                                PredictionManager.runPrediction(activity);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 2: {
                TrafficMonitor monitor = TrafficMonitor.getInstance();
                monitor.running = false;
                // running was just set to false, so isRunning is always false here and the check
                // only tests whether a handler exists.
                boolean isRunning = monitor.running;
                Handler handler = monitor.handler;
                if (handler != null && !isRunning) {
                    // Queues the monitor's message one second ahead, then calls scheduleNext.
                    handler.sendEmptyMessageDelayed(monitor.messageWhat, 1000L);
                    monitor.scheduleNext();
                }
                return;
            }
            default: {
                ConnectionManager.getInstance().connect();
                return;
            }
        }
    }
}
