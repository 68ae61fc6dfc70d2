/*
 * Routes Android service binding and unbinding through one process-wide tracker obtained from
 * getInstance. Ordinary ServiceConnections are recorded in a shared concurrent map before
 * bindService is called, and are dropped again if binding returns false or throws.
 * UntrackedConnection instances bypass the map entirely. bindInternal first refuses explicit
 * intents whose target package has the stopped flag set. unbindService unbinds the stored
 * connection, ignores the exceptions the platform raises for connections it does not know, and
 * removes the map entry even when unbinding fails.
 */
package app.net.tracker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import account.service.UntrackedConnection;

import com.google.android.gms.common.wrappers.Wrappers;

public final class ConnectionTracker {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed tracker.
     */
    public static volatile ConnectionTracker instance;

    /**
     * Maps each tracked connection to the connection actually passed to bindService; bindInternal
     * stores the same object as both key and value.
     */
    public final ConcurrentHashMap bindings = new ConcurrentHashMap();

    public static final Object lock = new Object();

    public static ConnectionTracker getInstance() {
        // The first check skips the lock once the tracker exists; the second check, under the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            Object object = lock;
            synchronized (object) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    public final void unbindService(Context context2, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof UntrackedConnection)) {
            ConcurrentHashMap concurrentHashMap = bindings;
            if (concurrentHashMap.containsKey(serviceConnection)) {
                try {
                    try {
                        // Unbinds the stored value rather than the key, so the value must be the
                        // object that was bound.
                        context2.unbindService((ServiceConnection) concurrentHashMap.get(serviceConnection));
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                    }
                    return;
                } finally {
                    // The finally block runs even on the early return, so the entry is dropped
                    // whether unbinding succeeded or threw.
                    concurrentHashMap.remove(serviceConnection);
                }
            }
        }
        // Reached for untracked connections and for tracked ones with no map entry, such as after
        // a failed bind.
        try {
            context2.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
        return;
    }

    public final boolean bindInternal(Context context2, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        boolean bindService;
        String packageName;
        // Only explicit intents that name a component get the stopped-package check.
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            // A NameNotFoundException is ignored, so a package that cannot be looked up still goes
            // on to binding.
            try {
                // 0x200000 marks a package that is in the stopped state
                if ((Wrappers.of(context2).getApplicationInfo(
                                0,
                                packageName
                        ).flags & 0x200000) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if (!(serviceConnection instanceof UntrackedConnection)) {
            ConcurrentHashMap concurrentHashMap = bindings;
            // putIfAbsent returns the existing value, and for a connection already bound that is
            // the same object. The warning below therefore fires only when an equal but distinct
            // connection is already stored.
            ServiceConnection previousConnection = (ServiceConnection) concurrentHashMap.putIfAbsent(
                    serviceConnection,
                    serviceConnection
            );
            if (previousConnection != null && serviceConnection != previousConnection) {
                Log.w(
                        "ConnectionTracker",
                        String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction())
                );
            }
            if (executor != null) {


            } else {
                executor = null;
            }
            try {
                // The executor overload exists only from API 29; with a null executor, which
                // bindService always passes, the flags-only overload is used.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bindService = context2.bindService(intent, i, executor, serviceConnection);
                } else {
                    bindService = context2.bindService(intent, serviceConnection, i);
                }
                if (!bindService) {
                    // The two-argument remove deletes the entry only while it still maps to this
                    // connection.
                    concurrentHashMap.remove(serviceConnection, serviceConnection);
                }
                return bindService;
            } catch (Throwable th) {
                // Clears the entry before the exception propagates, so a later unbindService takes
                // the direct path.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw th;
            }
        } else {
            if (executor != null) {


            } else {
                executor = null;
            }
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                return context2.bindService(intent, i, executor, serviceConnection);
            }
            bindService = context2.bindService(intent, serviceConnection, i);
        }
        return bindService;
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // The context's class name serves only as the label in the duplicate-binding warning.
        return bindInternal(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }

}
