/*
 * Holds a bottom-sheet layout that wraps a single RestaurantView in a FrameLayout root. Callers
 * inflate it, either detached or attached to a parent, and get back a holder whose restaurantView
 * has been resolved once by bind. A layout without that child makes bind throw a
 * NullPointerException naming restaurant_view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.restaurant.RestaurantView;

/**
 * Holds the views of layout_restaurant_bottom_sheet.xml, with a FrameLayout at the root.
 */
public final class LayoutRestaurantBottomSheetBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RestaurantView restaurantView;

    private LayoutRestaurantBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull RestaurantView restaurantView) {
        this.rootView = rootView;
        this.restaurantView = restaurantView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRestaurantBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root has no parent-derived layout
        // params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRestaurantBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps root pointing at the inflated FrameLayout, which
        // bind needs. Attaching happens afterwards through addView, so a true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_restaurant_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRestaurantBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set first so that the error path below can report restaurant_view by name.
            id = R.id.restaurant_view;
            RestaurantView restaurantView = ViewBindings.findChildViewById(rootView, id);
            if (restaurantView == null) {
                break missingId;
            }
            // Only reached once restaurantView is found; the cast requires the layout's top view
            // to be a FrameLayout.
            return new LayoutRestaurantBottomSheetBinding((FrameLayout) rootView, restaurantView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
