/*
 * Wraps a progress state layout whose FrameLayout root has no bound child views, so bind only
 * checks for null and casts. The inflate overloads still go through bind, which keeps validation
 * of the root in one place.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_view_state_progress.xml, with a FrameLayout at the root.
 */
public final class LayoutViewStateProgressBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    private LayoutViewStateProgressBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutViewStateProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutViewStateProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately keeps the result of inflate as the
        // layout root, not the parent.
        View root = inflater.inflate(R.layout.layout_view_state_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutViewStateProgressBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast to FrameLayout is the only type check; a root view of another type throws
        // ClassCastException.
        return new LayoutViewStateProgressBinding((FrameLayout) rootView);
    }
}
