/*
 * Binds activity_item_detail.xml: inflate creates the view tree, and bind finds the toolbar, wraps
 * it in LayoutItemToolbarBinding and then finds the ViewPager2 pager. A missing view ends bind
 * with a NullPointerException that names it, so a returned binding always has both.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_item_detail.xml, with a LinearLayout at the root.
 */
public final class ActivityItemDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * This is a LayoutItemToolbarBinding, not a LayoutToolbarBinding, so the toolbar's own views
     * are reached through it.
     */
    @NonNull
    public final LayoutItemToolbarBinding toolbar;

    @NonNull
    public final ViewPager2 pager;

    private ActivityItemDetailBinding(@NonNull LinearLayout rootView,
                                      @NonNull LayoutItemToolbarBinding toolbar, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root its layout params from parent.
        // The addView below attaches the view only when asked.
        View root = inflater.inflate(R.layout.activity_item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityItemDetailBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every missing view share one error path, and id names the lookup
        // that failed.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            LayoutItemToolbarBinding toolbar = LayoutItemToolbarBinding.bind(toolbarView);

            id = R.id.pager;
            // The pager is looked up only after the toolbar binding succeeds, so a layout missing
            // both views reports the toolbar.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout.
            return new ActivityItemDetailBinding((LinearLayout) rootView, toolbar, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
