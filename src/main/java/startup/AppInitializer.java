/*
 * Runs the Initializer classes named in a metadata Bundle, each one once and after its
 * dependencies. A single lazily created instance holds the application context, the discovered
 * root classes, and a map from each initialized class to the object its create returned.
 * discoverInitializers collects the roots and hands each to doInitialize. doInitialize recurses
 * through dependencies depth-first and uses the set it is given to track classes still being
 * built, so a cycle fails instead of looping.
 */
package startup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.startup.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.startup.Initializer;

/**
 * 应用初始化器
 * <p/>
 * 处理Initializer及其依赖项的初始化。
 */
public final class AppInitializer {

    public static final Object LOCK = new Object();

    /**
     * Volatile so the double-checked locking in getInstance only ever hands out a fully
     * constructed object.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppInitializer instance;

    public final Context appContext;

    // 发现的Initializer类(不包含依赖项)
    public final HashSet<Class<?>> discovered;

    // 已经初始化的Initializer类
    public final HashMap<Class<?>, Object> initialized;

    public AppInitializer(@NonNull Context context) {
        appContext = context.getApplicationContext();
        discovered = new HashSet<>();
        initialized = new HashMap<>();
    }

    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        // The first caller's context is kept; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    //////////////////// 初始化Initializer集合 开

    public final void discoverInitializers(@Nullable Bundle metadata) {
        String tag = appContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                HashSet<Class<?>> depenSet = new HashSet<>();
                // A key counts only when its string value equals the startup marker; a named class
                // that is not an Initializer is skipped, while one that cannot be loaded raises
                // StartupException.
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (tag.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }
                for (Class<?> clz : discovered) {
                    doInitialize(clz, depenSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object doInitialize(@NonNull Class<?> component, @NonNull HashSet<Class<?>> depenSet) {
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Example: if A depends on B and B on A, building A adds A, building B adds B, and B's
            // request for A finds A here; the IllegalStateException reaches the caller wrapped in
            // StartupException.
            if (depenSet.contains(component)) {
                String msg = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(msg);
            }
            Object result = null;
            if (!initialized.containsKey(component)) {
                depenSet.add(component);
                try {
                    //noinspection unchecked
                    Initializer<?> initializer = ((Class<Initializer<?>>) component).getDeclaredConstructor().newInstance();
                    List<Class<? extends Initializer<?>>> deps = initializer.dependencies();
                    if (!deps.isEmpty()) {
                        for (Class<?> dependency : deps) {
                            if (!initialized.containsKey(dependency)) {
                                // 初始化依赖项
                                doInitialize(dependency, depenSet);
                            }
                        }
                    }
                    // create runs only after every dependency has a result in initialized.
                    result = initializer.create(appContext);
                    depenSet.remove(component);
                    initialized.put(component, result);
                } catch (Throwable cause) {
                    throw new StartupException(cause);
                }
            } else {
                // containsKey rather than get decides this branch, so a create that returned null
                // is still cached and not rerun.
                result = initialized.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }

    //////////////////// 初始化Initializer集合 关

}
