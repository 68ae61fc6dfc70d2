/*
 * Binds activity_cart_item_detail.xml to typed fields: inflate builds the view tree and hands it
 * to bind, which finds the app_bar child and binds it through LayoutToolbarBinding. A missing
 * child fails with a NullPointerException that names its resource.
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

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_cart_item_detail.xml, with a LinearLayout at the root.
 */
public final class ActivityCartItemDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LayoutToolbarBinding appBar;

    private ActivityCartItemDetailBinding(@NonNull LinearLayout rootView,
                                          @NonNull LayoutToolbarBinding appBar) {
        this.rootView = rootView;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCartItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCartItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params.
        // The view is then added by hand only if asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_cart_item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCartItemDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this block leaves id set
        // to the first missing view, which the exception then names.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches the root's descendants, not the root itself.
            View appBarView = ViewBindings.findChildViewById(rootView, id);
            if (appBarView == null) {
                break missingId;
            }
            LayoutToolbarBinding appBar = LayoutToolbarBinding.bind(appBarView);
            // The layout root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            return new ActivityCartItemDetailBinding((LinearLayout) rootView, appBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
