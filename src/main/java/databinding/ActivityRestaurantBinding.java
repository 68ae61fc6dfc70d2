/*
 * Gives typed access to the restaurant screen built from R.layout.activity_restaurant. inflate
 * creates the tree and passes its root to bind. bind finds the included toolbar, wraps it in a
 * LayoutToolbarBinding, then finds the RestaurantView. It builds the binding only when both are
 * present and otherwise throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.databinding.LayoutToolbarBinding;
import com.telvavik.deliveryguru.ui.restaurant.RestaurantView;

/**
 * Holds the views of activity_restaurant.xml, with a LinearLayout at the root.
 */
public final class ActivityRestaurantBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Nested binding for the included toolbar layout, not the toolbar view itself.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final RestaurantView restaurantView;

    /**
     * Only bind calls this, so both children are always non-null.
     */
    private ActivityRestaurantBinding(@NonNull LinearLayout rootView,
                                      @NonNull LayoutToolbarBinding toolbar,
                                      @NonNull RestaurantView restaurantView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.restaurantView = restaurantView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent; with false, parent only supplies layout
     * params during inflation.
     */
    @NonNull
    public static ActivityRestaurantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_restaurant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRestaurantBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The include keeps its own id, so the toolbar inside it is the screen's R.id.toolbar.
            id = R.id.restaurant_toolbar;
            // The toolbar is looked up only among the views under rootView. A layout with no view
            // carrying this id stops the block here.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(toolbarView);

            id = R.id.restaurant_view;
            // The view found under this id is assigned to a RestaurantView without a check, so a
            // different view type with this id fails at this assignment.
            RestaurantView restaurantView = ViewBindings.findChildViewById(rootView, id);
            if (restaurantView == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws.
            return new ActivityRestaurantBinding((LinearLayout) rootView, toolbar, restaurantView);
        }
        // Turns the last id that was tried into its resource name, so the message tells which view
        // was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
