/*
 * Wraps an inflated layout whose root is a FrameLayout and exposes only that root. inflate builds
 * the view tree and hands it to bind, which wraps the root without looking up any child views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_active_orders.xml, with a FrameLayout at the root.
 */
public final class LayoutActiveOrdersBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    private LayoutActiveOrdersBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActiveOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActiveOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from the parent. Attaching is done separately below, so bind always gets the inflated
        // root itself.
        View root = inflater.inflate(R.layout.layout_active_orders, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActiveOrdersBinding bind(@NonNull View rootView) {
        // Since there are no child ids to check, this is the only lookup failure possible. A root
        // that is not a FrameLayout fails instead with a ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutActiveOrdersBinding((FrameLayout) rootView);
    }
}
