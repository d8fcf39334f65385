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
 * their results in c_3.
 */
public final class a {
    private static volatile a a_4;
    private static final Object b = new Object();
    final Context e;
    final Set<Class<? extends Initializer<?>>> d;
    final Map<Class<?>, Object> c_3;

    private <T> T d(Class<? extends Initializer<?>> component,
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
            if (!this.c_3.containsKey(component)) {
                initializing.add(component);
                try {
                    Initializer<?> componentInstance = (Initializer<?>) component.getDeclaredConstructor(
                            new Class[0]).newInstance(new Object[0]);
                    List<Class<? extends Initializer<?>>> dependencies = componentInstance.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazz : dependencies) {
                            // Dependencies are created first so create(this.e) can rely on them.
                            // Dependencies that are already cached are skipped.
                            if (!this.c_3.containsKey(clazz)) {
                                d(clazz, initializing);
                            }
                        }
                    }
                    result = componentInstance.create(this.e);
                    // Reached only on success. The result is cached even when it is null, so later
                    // calls return it without creating it again.
                    initializing.remove(component);
                    this.c_3.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = this.c_3.get(component);
            }
        } finally {
            SectionTracer.end();
        }
        return (T) result;
    }

    a(Context context) {
        // Keeps the application context so that this process-wide singleton holds no caller's
        // Activity.
        this.e = context.getApplicationContext();
        this.d = new HashSet();
        this.c_3 = new HashMap();
    }

    /**
     * Uses double-checked locking on the volatile field. Only the context from the first call is
     * used.
     */
    public static a e(Context context) {
        if (a_4 == null) {
            synchronized (b) {
                if (a_4 == null) {
                    a_4 = new a(context);
                }
            }
        }
        return a_4;
    }

    void a() {
        try {
            SectionTracer.begin("Startup");
            ComponentName provider = new ComponentName(this.e.getPackageName(),
                    InitializationProvider.class.getName());
            // Flag 128 is PackageManager.GET_META_DATA. A missing provider entry becomes a
            // StartupException.
            Bundle metadata = this.e.getPackageManager()
                    .getProviderInfo(provider, 128).metaData;
            b(metadata);
        } catch (PackageManager.NameNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            SectionTracer.end();
        }
    }

    void b(Bundle metadata) {
        // Meta-data keys are class names. An entry counts only when its value equals string
        // resource R.string.androidx_startup.
        String startupProvider = this.e.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                Set<Class<?>> initializing = new HashSet<Class<?>>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startupProvider.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        // Matching classes that are not subtypes of b are skipped silently. Null
                        // metadata runs nothing.
                        if (Initializer.class.isAssignableFrom(clazz))
                            this.d.add((Class)clazz);
                    }
                }
                // One initializing set is shared, so cycles across discovered classes are caught
                // too.
                for (Class<? extends Initializer<?>> initializer : this.d)
                    d(initializer, initializing);
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    <T> T c(Class<? extends Initializer<?>> component) {
        synchronized (b) {
            T result;
            // Uses the same lock as e. A cached null misses here, but d then finds the key and
            // returns it.
            if ((result = (T)this.c_3.get(component)) == null)
                result = d(component, new HashSet<Class<?>>());
            return result;
        }
    }

    public <T> T f(Class<? extends Initializer<T>> component) {
        return c(component);
    }

    /**
     * True only for classes found in the meta-data, not for classes created on demand through c.
     */
    public boolean g(Class<? extends Initializer<?>> component) {
        return this.d.contains(component);
    }
}
