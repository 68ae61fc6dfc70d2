/*
 * Binds a toolbar layout whose root is itself the Toolbar, plus a toolbar_icon ImageView inside
 * it. bind takes the root as the toolbar rather than searching for it, so rootView and toolbar
 * always refer to the same object. Only the icon is looked up and required.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_restaurants_toolbar.xml, with the Toolbar at the root (the include's id names it).
 */
public final class LayoutRestaurantsToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView toolbarIcon;

    private LayoutRestaurantsToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar, @NonNull ImageView toolbarIcon) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarIcon = toolbarIcon;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRestaurantsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRestaurantsToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_restaurants_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRestaurantsToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root of another type throws
            // ClassCastException rather than the missing view message. id is not set for the
            // toolbar because it can never be reported missing.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbar_icon;
            ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (toolbarIcon == null) {
                break missingId;
            }
            // The same Toolbar fills both rootView and toolbar, so either field can be used
            // interchangeably.
            return new LayoutRestaurantsToolbarBinding(toolbar, toolbar, toolbarIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
