/*
 * Binds the restaurants screen: a LinearLayout root with an included toolbar, content containers,
 * a restaurant RecyclerView, an empty-state container and an included sort footer. bind looks up
 * each required view in order. For the two included layouts it finds the included view by id and
 * delegates to LayoutRestaurantsToolbarBinding.bind and LayoutSortFooterBinding.bind, which apply
 * their own checks. Any missing view stops binding and throws with the resource name of the first
 * one not found, so a returned binding always has every field set.
 */
package com.telvavik.deliveryguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of restaurants.xml, with a LinearLayout at the root.
 */
public final class RestaurantsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * bind fills rootLayout with the same object as rootView, so both fields name the root
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LayoutRestaurantsToolbarBinding toolbar;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final RecyclerView restaurantsList;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final LayoutSortFooterBinding sortFooter;

    private RestaurantsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
                               @NonNull LayoutRestaurantsToolbarBinding toolbar,
                               @NonNull FrameLayout contentContainer, @NonNull FrameLayout content,
                               @NonNull RecyclerView restaurantsList, @NonNull LinearLayout emptyContainer,
                               @NonNull LayoutSortFooterBinding sortFooter) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
        this.content = content;
        this.restaurantsList = restaurantsList;
        this.emptyContainer = emptyContainer;
        this.sortFooter = sortFooter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RestaurantsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RestaurantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the bound root is the LinearLayout itself; attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.restaurants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RestaurantsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Because of this delegation, a toolbar view of the wrong type, or one lacking
            // toolbar_icon, fails inside LayoutRestaurantsToolbarBinding.bind with its own
            // exception. That happens before the later ids of this layout are checked.
            LayoutRestaurantsToolbarBinding toolbar = LayoutRestaurantsToolbarBinding.bind(toolbarView);

            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // content is searched in the subtree below the root, and the first view with this id
            // in child order is returned.
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.restaurants_list;
            RecyclerView restaurantsList = ViewBindings.findChildViewById(rootView, id);
            if (restaurantsList == null) {
                break missingId;
            }

            id = R.id.empty_container;
            LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.sort_footer;
            View sortFooterView = ViewBindings.findChildViewById(rootView, id);
            if (sortFooterView == null) {
                break missingId;
            }
            // The sort footer's buttons are checked by LayoutSortFooterBinding.bind. A footer
            // missing sort_by_name_button throws with that id, even though this method only asked
            // for sort_footer.
            LayoutSortFooterBinding sortFooter = LayoutSortFooterBinding.bind(sortFooterView);
            return new RestaurantsBinding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, contentContainer, content, restaurantsList, emptyContainer, sortFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
