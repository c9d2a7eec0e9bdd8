/*
 * Stand-in for the Facebook SDK's attribution identifiers that app.vpn2.ConnectionHelper kind 2
 * gets for the app's context: here the package they belong to; none without a context.
 */
package app.policy;

import android.content.Context;

public final class PolicyRegistry {
    public final String packageName;

    public PolicyRegistry(String packageName) {
        this.packageName = packageName;
    }

    public static PolicyRegistry fromContext(Context context) {
        return context == null ? null : new PolicyRegistry(context.getPackageName());
    }
}
