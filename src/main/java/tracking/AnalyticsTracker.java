/*
 * View binding with no child views: it wraps the root it is given and returns it from getRoot,
 * with no inflate or bind of its own.
 */
package tracking;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The binding of the main layout's header, held by MainBinding.
 */
public final class AnalyticsTracker implements ViewBinding {
    @NonNull
    public final View rootView;

    public AnalyticsTracker(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
