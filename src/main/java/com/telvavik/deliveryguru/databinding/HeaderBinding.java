/*
 * Binds the menu header layout: a title TextView and an included divider under a LinearLayout
 * root. bind finds the title, then finds the divider's view by id and passes it to
 * DividerBinding.bind, so the header holds a nested binding rather than a raw view. If either
 * child is missing, bind throws with that child's resource name.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of item_menu_header.xml, with a LinearLayout at the root.
 */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final DividerBinding divider;

    private HeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
                          @NonNull DividerBinding divider) {
        this.rootView = rootView;
        this.title = title;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_menu_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.divider;
            // The included view is read as a plain View, since only DividerBinding knows its type.
            // A null here is caught before DividerBinding.bind would throw its own rootView
            // exception.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            DividerBinding divider = DividerBinding.bind(dividerView);
            // rootView is cast to LinearLayout, matching the root of item_menu_header.
            return new HeaderBinding((LinearLayout) rootView, title, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
