/*
 * Wraps the divider layout, whose single root View has no required children, so binding never
 * searches for ids and only checks that a view was given.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of divider.xml, with a View at the root.
 */
public final class DividerBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    private DividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that addView below controls attachment; a null parent with
        // attachToParent true fails there.
        View root = inflater.inflate(R.layout.divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DividerBinding bind(@NonNull View rootView) {
        // The annotation does not stop a null argument at run time. This explicit check turns it
        // into a NullPointerException naming the parameter, instead of producing a binding with a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DividerBinding((View) rootView);
    }
}
