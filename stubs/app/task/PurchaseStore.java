/*
 * Stand-in for the Facebook SDK's purchase logger state that app.task.BackgroundTask kind 0 uses:
 * the billing service (none here, so the app counts as unpaid) and where the found purchases go.
 */
package app.task;

import android.content.Context;

import java.util.ArrayList;

public final class PurchaseStore {
    /** The bound Play billing service; there is none here. */
    public static Object billingService;
    /** Told about saved purchases, when set. */
    public static Callback callback;
    public static final ArrayList<String> saved = new ArrayList<>();

    public interface Callback {
        void onPurchasesSaved(ArrayList<String> purchases, boolean isSubscription);
    }

    public static synchronized void savePurchases(Callback callback, Context context, ArrayList purchases, boolean isSubscription) {
        saved.clear();
        saved.addAll(purchases);
        if (callback != null) callback.onPurchasesSaved(new ArrayList<>(saved), isSubscription);
    }
}
