/*
 * Binds the address picker's views: inflate parses activity_address_picker and hands the root to
 * bind. bind looks up fifteen required views by id in a fixed order and wraps the two bottom
 * sheets in bindings of their own. The first lookup that fails stops the search and becomes a
 * NullPointerException naming that id, so a layout edit that drops or renames one of these ids
 * breaks the screen when it is bound, not later. An instance only holds the references it was
 * given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.maps.MapView;
import com.telvavik.deliveryguru.R;

/**
 * Holds the views of activity_address_picker.xml, with a CoordinatorLayout at the root.
 */
public final class ActivityAddressPickerBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * The map widget comes from the Mapbox SDK. This binding only holds the reference and does
     * nothing with the map's lifecycle.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final ImageView pinView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final Button regionButton;

    @NonNull
    public final ImageView myLocationButton;

    /**
     * Held separately from deliveryButton and pickupButton, which bind looks up from the root and
     * not inside this container, so their lookup does not depend on how they are nested.
     */
    @NonNull
    public final LinearLayout shippingButtonsContainer;

    @NonNull
    public final Button deliveryButton;

    @NonNull
    public final Button pickupButton;

    /**
     * Nested binding for the address sheet. Its own views are reached through it and are not
     * fields here.
     */
    @NonNull
    public final LayoutAddressBottomSheetBinding addressBottomSheet;

    /**
     * Like addressBottomSheet, but for the restaurant sheet, built by that binding's bind from the
     * view under restaurant_bottom_sheet.
     */
    @NonNull
    public final LayoutRestaurantBottomSheetBinding restaurantBottomSheet;

    @NonNull
    public final LinearLayout bottomButtonsContainer;

    @NonNull
    public final Button acceptButton;

    @NonNull
    public final Button acceptRestaurantButton;

    @NonNull
    public final ProgressBar restaurantLoadingIndicator;

    @NonNull
    public final Button skipAddressButton;

    /**
     * Private, so the only way to get an instance is bind, which never passes a missing view.
     */
    private ActivityAddressPickerBinding(@NonNull CoordinatorLayout rootView, @NonNull MapView mapView, @NonNull ImageView pinView, @NonNull ImageView backButton, @NonNull Button regionButton, @NonNull ImageView myLocationButton, @NonNull LinearLayout shippingButtonsContainer, @NonNull Button deliveryButton, @NonNull Button pickupButton, @NonNull LayoutAddressBottomSheetBinding addressBottomSheet, @NonNull LayoutRestaurantBottomSheetBinding restaurantBottomSheet, @NonNull LinearLayout bottomButtonsContainer, @NonNull Button acceptButton, @NonNull Button acceptRestaurantButton, @NonNull ProgressBar restaurantLoadingIndicator, @NonNull Button skipAddressButton) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.pinView = pinView;
        this.backButton = backButton;
        this.regionButton = regionButton;
        this.myLocationButton = myLocationButton;
        this.shippingButtonsContainer = shippingButtonsContainer;
        this.deliveryButton = deliveryButton;
        this.pickupButton = pickupButton;
        this.addressBottomSheet = addressBottomSheet;
        this.restaurantBottomSheet = restaurantBottomSheet;
        this.bottomButtonsContainer = bottomButtonsContainer;
        this.acceptButton = acceptButton;
        this.acceptRestaurantButton = acceptRestaurantButton;
        this.restaurantLoadingIndicator = restaurantLoadingIndicator;
        this.skipAddressButton = skipAddressButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddressPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddressPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_address_picker, parent, false);
        // Inflation above only borrows the parent's layout params. Attaching needs a non-null
        // parent, because addView is called on it here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddressPickerBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        // A break jumps past the return to the error path below, so only a complete set of views
        // reaches the constructor.
        missingId: {
            // Lookups run in this order, starting with map_view. When several ids are missing, the
            // one reported is the earliest here.
            id = R.id.map_view;
            // findChildViewById searches the root's descendants, never rootView itself, so each
            // view must sit somewhere inside the root.
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.pin_view;
            ImageView pinView = ViewBindings.findChildViewById(rootView, id);
            if (pinView == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.region_button;
            Button regionButton = ViewBindings.findChildViewById(rootView, id);
            if (regionButton == null) {
                break missingId;
            }

            id = R.id.my_location_button;
            ImageView myLocationButton = ViewBindings.findChildViewById(rootView, id);
            if (myLocationButton == null) {
                break missingId;
            }

            id = R.id.shipping_buttons_container;
            LinearLayout shippingButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (shippingButtonsContainer == null) {
                break missingId;
            }

            id = R.id.delivery_button;
            Button deliveryButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryButton == null) {
                break missingId;
            }

            id = R.id.pickup_button;
            Button pickupButton = ViewBindings.findChildViewById(rootView, id);
            if (pickupButton == null) {
                break missingId;
            }

            id = R.id.address_bottom_sheet;
            // The sheet is found as a plain View and is typed by handing it to its own binding's
            // bind.
            View addressBottomSheetView = ViewBindings.findChildViewById(rootView, id);
            if (addressBottomSheetView == null) {
                break missingId;
            }
            // Bound straight after its lookup, before the later ids are checked. The nested
            // binding is therefore built even when a later view is missing and the call then
            // fails.
            LayoutAddressBottomSheetBinding addressBottomSheet = LayoutAddressBottomSheetBinding.bind(addressBottomSheetView);

            id = R.id.restaurant_bottom_sheet;
            View restaurantBottomSheetView = ViewBindings.findChildViewById(rootView, id);
            if (restaurantBottomSheetView == null) {
                break missingId;
            }
            LayoutRestaurantBottomSheetBinding restaurantBottomSheet = LayoutRestaurantBottomSheetBinding.bind(restaurantBottomSheetView);

            id = R.id.bottom_buttons_container;
            LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtonsContainer == null) {
                break missingId;
            }

            id = R.id.accept_button;
            Button acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.accept_restaurant_button;
            Button acceptRestaurantButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptRestaurantButton == null) {
                break missingId;
            }

            id = R.id.restaurant_loading_indicator;
            ProgressBar restaurantLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (restaurantLoadingIndicator == null) {
                break missingId;
            }

            id = R.id.skip_address_button;
            Button skipAddressButton = ViewBindings.findChildViewById(rootView, id);
            if (skipAddressButton == null) {
                break missingId;
            }
            // The root is cast without a check, so a layout whose root is not a CoordinatorLayout
            // fails here with ClassCastException.
            return new ActivityAddressPickerBinding((CoordinatorLayout) rootView, mapView, pinView, backButton, regionButton, myLocationButton, shippingButtonsContainer, deliveryButton, pickupButton, addressBottomSheet, restaurantBottomSheet, bottomButtonsContainer, acceptButton, acceptRestaurantButton, restaurantLoadingIndicator, skipAddressButton);
        }
        // getResourceName turns the numeric id into package:type/name form, such as
        // com.telvavik.deliveryguru:id/pin_view, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
