/*
 * Stand-in for androidx.startup's Initializer (startup-runtime is not in this build) that
 * startup.AppInitializer creates from the manifest's metadata.
 */
package startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    T create(Context context);

    List<Class<?>> dependencies();
}
