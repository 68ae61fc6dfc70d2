/*
 * Binds an app bar layout: an AppBarLayout root containing a Toolbar and a menu arrow image.
 * Unlike the restaurants toolbar binding, the Toolbar here is a child found by id, so the root and
 * the toolbar are separate views. bind looks up the toolbar and then the arrow, and throws naming
 * the first one not found.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_toolbar.xml, with a AppBarLayout at the root.
 */
public final class LayoutToolbarBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatImageView menuArrow;

    private LayoutToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar,
                                 @NonNull AppCompatImageView menuArrow) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.menuArrow = menuArrow;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The AppBarLayout is inflated unattached, so the returned binding's root is the layout
        // root itself, even when a parent is given.
        View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.menu_arrow;
            // The arrow is typed as AppCompatImageView, so the view with id menu_arrow must be
            // that class or a subclass for the assignment to succeed.
            AppCompatImageView menuArrow = ViewBindings.findChildViewById(rootView, id);
            if (menuArrow == null) {
                break missingId;
            }
            // The root is cast to AppBarLayout, the type of layout_toolbar's root.
            return new LayoutToolbarBinding((AppBarLayout) rootView, toolbar, menuArrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
