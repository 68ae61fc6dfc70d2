/*
 * Binds an item toolbar whose root is an appcompat Toolbar holding an icon image, a menu
 * description text and a CartView. bind looks up the three children in that order and reports the
 * first one missing by resource name. Otherwise it casts the root to Toolbar and passes all four
 * views to the private constructor. Callers get typed access to the CartView without casting it
 * themselves.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.cartview.CartView;

/**
 * Holds the views of layout_item_toolbar.xml, with a Toolbar at the root.
 */
public final class LayoutItemToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView menuDescription;

    @NonNull
    public final CartView cartView;

    private LayoutItemToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView icon,
                                     @NonNull TextView menuDescription, @NonNull CartView cartView) {
        this.rootView = rootView;
        this.icon = icon;
        this.menuDescription = menuDescription;
        this.cartView = cartView;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the Toolbar's XML layout params
        // when a parent is given, while addView below decides whether it joins the parent.
        View root = inflater.inflate(R.layout.layout_item_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.menu_description;
            TextView menuDescription = ViewBindings.findChildViewById(rootView, id);
            if (menuDescription == null) {
                break missingId;
            }

            id = R.id.cart_view;
            // findChildViewById is generic, so its result is assigned to a CartView directly. A
            // view with this id of another type would fail on assignment with ClassCastException.
            CartView cartView = ViewBindings.findChildViewById(rootView, id);
            if (cartView == null) {
                break missingId;
            }
            // Reached only after all three checks pass, so none of the child fields is null.
            return new LayoutItemToolbarBinding((Toolbar) rootView, icon, menuDescription, cartView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
