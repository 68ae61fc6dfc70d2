/*
 * Binds a layout with a FrameLayout root and a required inner FrameLayout with id keyboard_helper.
 * inflate creates the view tree and hands it to bind, which checks for the inner view and fails
 * with its resource name if it is absent.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_keyboard_helper.xml, with a FrameLayout at the root.
 */
public final class LayoutKeyboardHelperBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout keyboardHelper;

    private LayoutKeyboardHelperBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout keyboardHelper) {
        this.rootView = rootView;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutKeyboardHelperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKeyboardHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent may be null only when attachToParent is false; otherwise addView on the next
        // lines is called on null.
        View root = inflater.inflate(R.layout.layout_keyboard_helper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKeyboardHelperBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.keyboard_helper;
            FrameLayout keyboardHelper = ViewBindings.findChildViewById(rootView, id);
            if (keyboardHelper == null) {
                break missingId;
            }
            // The root and the inner view are both FrameLayouts but are distinct objects, since
            // the lookup only searches the root's children and never returns the root.
            return new LayoutKeyboardHelperBinding((FrameLayout) rootView, keyboardHelper);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
