/*
 * Stand-in for Lottie's network-cache context holder: the context whose cache folder
 * network.CacheManager writes to.
 */
package holders;

import android.content.Context;

public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
