/*
 * Stand-in for the Facebook SDK's in-app billing helpers (reflection over Play's
 * IInAppBillingService) that app.task.BackgroundTask kind 0 calls. There is no Play billing service
 * here: the reflection finds nothing and every query answers no purchases.
 */
package app.task;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class BillingUtils {
    public static final HashMap<String, Method> methodCache = new HashMap<>();
    public static String packageName;

    /** The billing class from the app's class loader, or null when it is not there. */
    public static Class<?> loadClass(Context context, String className) {
        try {
            return context.getClassLoader().loadClass(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The named method of the class, cached; null when the class has none. */
    public static Method findMethod(Class<?> cls, String name) {
        Method method = methodCache.get(name);
        if (method != null) return method;
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name)) {
                methodCache.put(name, m);
                return m;
            }
        }
        return null;
    }

    /** Calls the billing method on the service; null when the service, class or method is missing. */
    public static Object invokeBillingMethod(Context context, String className, String methodName, Object service, Object[] args) {
        if (service == null) return null;
        Class<?> cls = loadClass(context, className);
        if (cls == null) return null;
        Method method = findMethod(cls, methodName);
        if (method == null) return null;
        try {
            return method.invoke(service, args);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the service answers RESULT_OK (0) for the item type. */
    public static boolean isBillingSupported(Context context, Object service, String type) {
        Object response = invokeBillingMethod(context, "com.android.vending.billing.IInAppBillingService",
                "isBillingSupported", service, new Object[] {3, packageName, type});
        return response instanceof Integer && (Integer) response == 0;
    }

    /** The owned purchases' JSON strings; none without a service. */
    public static ArrayList<String> queryPurchases(Context context, Object service, String type) {
        ArrayList<String> purchases = new ArrayList<>();
        if (!isBillingSupported(context, service, type)) return purchases;
        Object bundle = invokeBillingMethod(context, "com.android.vending.billing.IInAppBillingService",
                "getPurchases", service, new Object[] {3, packageName, type, null});
        if (bundle instanceof Bundle && ((Bundle) bundle).getInt("RESPONSE_CODE") == 0) {
            ArrayList<String> list = ((Bundle) bundle).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            if (list != null) purchases.addAll(list);
        }
        return purchases;
    }

    /** The purchases that are well-formed JSON objects. */
    public static ArrayList<String> toPurchaseList(ArrayList<String> purchases) {
        ArrayList<String> result = new ArrayList<>();
        for (String purchase : purchases) {
            try {
                new JSONObject(purchase);
                result.add(purchase);
            } catch (JSONException e) {
                // not a purchase record
            }
        }
        return result;
    }
}
