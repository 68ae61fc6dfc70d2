/*
 * Wraps a LinearLayout root with a title row (a layout, an icon and a title text) and two
 * AppCompatTextView buttons for delivery and pickup. bind finds the five children in order and
 * builds the binding only when all of them are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of region_selector.xml, with a LinearLayout at the root.
 */
public final class RegionSelectorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatTextView deliveryButton;

    @NonNull
    public final AppCompatTextView pickupButton;

    private RegionSelectorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleLayout,
                                  @NonNull ImageView iconImage, @NonNull TextView titleText,
                                  @NonNull AppCompatTextView deliveryButton,
                                  @NonNull AppCompatTextView pickupButton) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.deliveryButton = deliveryButton;
        this.pickupButton = pickupButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegionSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.region_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegionSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run top to bottom, and id is updated before each one. If both title_text and
            // pickup_button are missing, the message names title_text.
            id = R.id.title_layout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.delivery_button;
            // findChildViewById is generic, so a view of another type under delivery_button fails
            // with ClassCastException at this assignment, not with the missing-view message.
            AppCompatTextView deliveryButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryButton == null) {
                break missingId;
            }

            id = R.id.pickup_button;
            AppCompatTextView pickupButton = ViewBindings.findChildViewById(rootView, id);
            if (pickupButton == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only here, after every child has been found.
            return new RegionSelectorBinding((LinearLayout) rootView, titleLayout, iconImage, titleText, deliveryButton, pickupButton);
        }
        // Turns the stored int id into its resource name so the exception text names the missing
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
