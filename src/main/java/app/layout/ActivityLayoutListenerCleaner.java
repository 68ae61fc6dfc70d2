/*
 * Lifecycle callback that waits for one activity to be destroyed. It then unregisters itself,
 * removes a global layout listener from that activity's content view and clears the weak
 * references to both.
 */
package app.layout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.internal.measurement.L1_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** Cleans up a window listener and related references if the activity it belongs to is destroyed. */
public final class ActivityLayoutListenerCleaner implements Application.ActivityLifecycleCallbacks {

    public final L1_2 listenerHolder;
    public final Activity activity;

    public ActivityLayoutListenerCleaner(
            Activity activity, L1_2 listenerHolder) {
        this.listenerHolder = listenerHolder;
        this.activity = activity;
    }

    @Override public final void onActivityDestroyed(Activity activity) {
        // Callbacks arrive for every activity in the application, so the destruction of any other
        // activity is ignored.
        if (activity == this.activity) {
            // Unregistering first means this cleanup runs only once for its activity.
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            Reference activityRef = (WeakReference) listenerHolder.b;
            Activity heldActivity = (Activity) activityRef.get();
            Reference listenerRef = (WeakReference) listenerHolder.c;
            ViewTreeObserver.OnGlobalLayoutListener listener =
                    (ViewTreeObserver.OnGlobalLayoutListener) listenerRef.get();
            // Either weak reference may already be empty if its object was collected; removal is
            // then skipped, but both references are still cleared below.
            if (heldActivity != null && listener != null) {
                ((ViewGroup) heldActivity.findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver()
                        .removeOnGlobalLayoutListener(listener);
            }
            activityRef.clear();
            listenerRef.clear();
        }
    }

    /**
     * The other lifecycle callbacks have nothing to do; only destruction triggers cleanup.
     */
    @Override public final void onActivityStopped(Activity activity) {
    }

    @Override public final void onActivityStarted(Activity activity) {
    }

    @Override public final void onActivityPaused(Activity activity) {
    }

    @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override public final void onActivityResumed(Activity activity) {
    }

    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
