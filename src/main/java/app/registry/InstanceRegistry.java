/*
 * Keeps one InstanceRegistry per package name in a static map. The first request for a package
 * creates a ContextCache, and every later request for that name returns the same object.
 */
package app.registry;

import app.state.AppContextProvider;

import app.cache.ContextCache;

import android.content.Context;

import java.util.HashMap;

public abstract class InstanceRegistry implements AppContextProvider {
    public static final Object LOCK = new Object();
    public static final HashMap INSTANCES = new HashMap();

    public static InstanceRegistry getInstance(Context context) {
        // Prefers the application context, so the cached instance is built from the
        // application-wide context rather than the caller's. When getApplicationContext returns
        // null, the given context is used as is.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return getInstanceForPackage(context, context.getPackageName());
    }

    public static InstanceRegistry getInstanceForPackage(Context context, String str) {
        InstanceRegistry contextCache;
        // The lookup and the insert both run under LOCK, so two threads requesting the same new
        // package name cannot create two ContextCache objects.
        synchronized (LOCK) {
            HashMap map = INSTANCES;
            contextCache = (InstanceRegistry) map.get(str);
            if (contextCache == null) {
                contextCache = new ContextCache(context, str);
                map.put(str, contextCache);
            }
        }
        return contextCache;
    }
}
