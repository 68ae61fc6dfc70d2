/*
 * Binds the sort footer: a FrameLayout root holding a LinearLayout sort container and two buttons,
 * one to sort by name and one by distance. bind requires all three views, looks them up in the
 * order container, name button, distance button, and builds the binding only when none is missing.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_sort_footer.xml, with a FrameLayout at the root.
 */
public final class LayoutSortFooterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout sortContainer;

    @NonNull
    public final Button sortByNameButton;

    @NonNull
    public final Button sortByDistanceButton;

    private LayoutSortFooterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout sortContainer,
                                    @NonNull Button sortByNameButton, @NonNull Button sortByDistanceButton) {
        this.rootView = rootView;
        this.sortContainer = sortContainer;
        this.sortByNameButton = sortByNameButton;
        this.sortByDistanceButton = sortByDistanceButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSortFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSortFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the inflated root. attachToParent decides
        // whether the footer joins the parent, and when it is true the parent must be non-null.
        View root = inflater.inflate(R.layout.layout_sort_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSortFooterBinding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches the whole subtree under the root, so the buttons are found
        // whether they sit directly under the FrameLayout or inside sortContainer.
        missingId: {
            id = R.id.sort_container;
            LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
            if (sortContainer == null) {
                break missingId;
            }

            id = R.id.sort_by_name_button;
            Button sortByNameButton = ViewBindings.findChildViewById(rootView, id);
            if (sortByNameButton == null) {
                break missingId;
            }

            id = R.id.sort_by_distance_button;
            Button sortByDistanceButton = ViewBindings.findChildViewById(rootView, id);
            if (sortByDistanceButton == null) {
                break missingId;
            }
            return new LayoutSortFooterBinding((FrameLayout) rootView, sortContainer, sortByNameButton, sortByDistanceButton);
        }
        // id holds whichever lookup failed first. With the container and name button present but
        // the distance button absent, the message ends with id/sort_by_distance_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
