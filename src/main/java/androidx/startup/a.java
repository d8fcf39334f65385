package androidx.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import diagnostics.trace.SectionTracer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the initializer classes listed in the startup provider's meta-data once each and caches
 * their results in mInitialized.
 */
public final class a {
    private static volatile a sInstance;
    private static final Object sLock = new Object();
    final Context mContext;
    final Set<Class<? extends Initializer<?>>> mDiscovered;
    final Map<Class<?>, Object> mInitialized;

    private <T> T doInitialize(Class<? extends Initializer<?>> component,
            Set<Class<?>> initializing) {
        boolean tracing = SectionTracer.isEnabled();
        Object result;
        try {
            if (tracing) {
                SectionTracer.begin(component.getSimpleName());
            }
            // Meeting a class that is still in initializing means a dependency cycle. A cycle
            // found in a nested call reaches the caller wrapped in StartupException.
            if (initializing.contains(component)) {
                throw new IllegalStateException(
                        String.format("Cannot initialize %s. Cycle detected.", new Object[] {component
                                .getName()}));
            }
            if (!this.mInitialized.containsKey(component)) {
                initializing.add(component);
                try {
                    Initializer<?> componentInstance = (Initializer<?>) component.getDeclaredConstructor(
                            new Class[0]).newInstance(new Object[0]);
                    List<Class<? extends Initializer<?>>> dependencies = componentInstance.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazz : dependencies) {
                            // Dependencies are created first so create(this.mContext) can rely on
                            // them. Dependencies that are already cached are skipped.
                            if (!this.mInitialized.containsKey(clazz)) {
                                doInitialize(clazz, initializing);
                            }
                        }
                    }
                    result = componentInstance.create(this.mContext);
                    // Reached only on success. The result is cached even when it is null, so later
                    // calls return it without creating it again.
                    initializing.remove(component);
                    this.mInitialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = this.mInitialized.get(component);
            }
        } finally {
            SectionTracer.end();
        }
        return (T) result;
    }

    a(Context context) {
        // Keeps the application context so that this process-wide singleton holds no caller's
        // Activity.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    /**
     * Uses double-checked locking on the volatile field. Only the context from the first call is
     * used.
     */
    public static a getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new a(context);
                }
            }
        }
        return sInstance;
    }

    void discoverAndInitialize() {
        try {
            SectionTracer.begin("Startup");
            ComponentName provider = new ComponentName(this.mContext.getPackageName(),
                    InitializationProvider.class.getName());
            // A missing provider entry becomes a StartupException.
            Bundle metadata = this.mContext.getPackageManager()
                    .getProviderInfo(provider, PackageManager.GET_META_DATA).metaData;
            discoverAndInitialize(metadata);
        } catch (PackageManager.NameNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            SectionTracer.end();
        }
    }

    void discoverAndInitialize(Bundle metadata) {
        // Meta-data keys are class names. An entry counts only when its value equals string
        // resource R.string.androidx_startup.
        String startupProvider = this.mContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                Set<Class<?>> initializing = new HashSet<Class<?>>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startupProvider.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        // Matching classes that are not subtypes of Initializer are skipped
                        // silently. Null metadata runs nothing.
                        if (Initializer.class.isAssignableFrom(clazz))
                            this.mDiscovered.add((Class)clazz);
                    }
                }
                // One initializing set is shared, so cycles across discovered classes are caught
                // too.
                for (Class<? extends Initializer<?>> initializer : this.mDiscovered)
                    doInitialize(initializer, initializing);
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    <T> T doInitialize(Class<? extends Initializer<?>> component) {
        synchronized (sLock) {
            T result;
            // Uses the same lock as getInstance. A cached null misses here, but doInitialize
            // then finds the key and returns it.
            if ((result = (T)this.mInitialized.get(component)) == null)
                result = doInitialize(component, new HashSet<Class<?>>());
            return result;
        }
    }

    public <T> T initializeComponent(Class<? extends Initializer<T>> component) {
        return doInitialize(component);
    }

    /**
     * True only for classes found in the meta-data, not for classes created on demand through
     * doInitialize.
     */
    public boolean isEagerlyInitialized(Class<? extends Initializer<?>> component) {
        return this.mDiscovered.contains(component);
    }
}
