/*
 * Binds the tag filter screen: a count text, a ChipGroup, and close and apply buttons under a
 * LinearLayout root. Callers get an instance from inflate, which inflates the layout detached and
 * optionally adds it to the parent, or from bind on a view that is already inflated. bind checks
 * the four children in a fixed order and hands them all to the private constructor, so every
 * public field is set once and is never null after construction.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_tags.xml, with a LinearLayout at the root.
 */
public final class ActivityTagsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tagFilterCount;

    @NonNull
    public final ChipGroup flowLayout;

    @NonNull
    public final Button buttonClose;

    @NonNull
    public final Button buttonApply;

    private ActivityTagsBinding(@NonNull LinearLayout rootView, @NonNull TextView tagFilterCount,
                                @NonNull ChipGroup flowLayout, @NonNull Button buttonClose,
                                @NonNull Button buttonApply) {
        this.rootView = rootView;
        this.tagFilterCount = tagFilterCount;
        this.flowLayout = flowLayout;
        this.buttonClose = buttonClose;
        this.buttonApply = buttonApply;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTagsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; with attachToParent true it must not be
        // null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTagsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order and stop at the first gap. If tag_filter_count exists
        // but flow_layout does not, id is left at R.id.flow_layout and the exception text ends
        // with id/flow_layout, even if later views are also missing.
        missingId: {
            id = R.id.tag_filter_count;
            TextView tagFilterCount = ViewBindings.findChildViewById(rootView, id);
            if (tagFilterCount == null) {
                break missingId;
            }

            id = R.id.flow_layout;
            ChipGroup flowLayout = ViewBindings.findChildViewById(rootView, id);
            if (flowLayout == null) {
                break missingId;
            }

            id = R.id.button_close;
            Button buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.button_apply;
            Button buttonApply = ViewBindings.findChildViewById(rootView, id);
            if (buttonApply == null) {
                break missingId;
            }
            // The cast assumes the root of the inflated layout is a LinearLayout; any other root
            // type fails here with ClassCastException.
            return new ActivityTagsBinding((LinearLayout) rootView, tagFilterCount, flowLayout, buttonClose, buttonApply);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
