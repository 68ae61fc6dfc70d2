/*
 * Binds the checkout shipping section. It holds a shipping row with icon and title, an address
 * block with text and comment, a pickup block with name and landmark, and an error icon and
 * message. inflate expands the layout and optionally adds it to a parent; bind then resolves
 * eleven required views in order and throws on the first absent one. Address and pickup views are
 * both always present in the holder, whatever the layout later shows.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;

/**
 * Holds the views of layout_checkout_shipping.xml, with a FrameLayout at the root.
 */
public final class LayoutCheckoutShippingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * This field is bound from the view with id shipping_button, not shipping_container. Layout
     * edits must keep that id for this field to be found.
     */
    @NonNull
    public final LinearLayout shippingContainer;

    @NonNull
    public final ImageView shippingIcon;

    @NonNull
    public final TextView shippingTitle;

    /**
     * The address block and pickupContainer are separate LinearLayouts, and both must exist in the
     * layout for bind to succeed.
     */
    @NonNull
    public final LinearLayout shippingAddress;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView addressComment;

    @NonNull
    public final LinearLayout pickupContainer;

    @NonNull
    public final TextView pickupName;

    @NonNull
    public final TextView pickupLandmark;

    @NonNull
    public final ImageView shippingErrorIcon;

    @NonNull
    public final TextView shippingErrorText;

    /**
     * Takes eleven views plus the root in positional order. With six TextViews, three
     * LinearLayouts and two ImageViews, a swapped argument in bind still compiles and puts views
     * in the wrong fields.
     */
    private LayoutCheckoutShippingBinding(@NonNull FrameLayout rootView,
                                          @NonNull LinearLayout shippingContainer,
                                          @NonNull ImageView shippingIcon, @NonNull TextView shippingTitle,
                                          @NonNull LinearLayout shippingAddress,
                                          @NonNull TextView addressText, @NonNull TextView addressComment,
                                          @NonNull LinearLayout pickupContainer,
                                          @NonNull TextView pickupName, @NonNull TextView pickupLandmark,
                                          @NonNull ImageView shippingErrorIcon,
                                          @NonNull TextView shippingErrorText) {
        this.rootView = rootView;
        this.shippingContainer = shippingContainer;
        this.shippingIcon = shippingIcon;
        this.shippingTitle = shippingTitle;
        this.shippingAddress = shippingAddress;
        this.addressText = addressText;
        this.addressComment = addressComment;
        this.pickupContainer = pickupContainer;
        this.pickupName = pickupName;
        this.pickupLandmark = pickupLandmark;
        this.shippingErrorIcon = shippingErrorIcon;
        this.shippingErrorText = shippingErrorText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCheckoutShippingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied until it is placed in a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckoutShippingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here because attaching inside the inflater would return the
        // parent, while bind needs the layout's FrameLayout root.
        View root = inflater.inflate(R.layout.layout_checkout_shipping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCheckoutShippingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If this view is not found, the error names shipping_button, because the exception
            // records the id rather than the field name.
            id = R.id.shipping_button;
            LinearLayout shippingContainer = ViewBindings.findChildViewById(rootView, id);
            if (shippingContainer == null) {
                break missingId;
            }

            id = R.id.shipping_icon;
            ImageView shippingIcon = ViewBindings.findChildViewById(rootView, id);
            if (shippingIcon == null) {
                break missingId;
            }

            id = R.id.shipping_title;
            TextView shippingTitle = ViewBindings.findChildViewById(rootView, id);
            if (shippingTitle == null) {
                break missingId;
            }

            id = R.id.shipping_address;
            LinearLayout shippingAddress = ViewBindings.findChildViewById(rootView, id);
            if (shippingAddress == null) {
                break missingId;
            }

            // Lookups are scoped to this rootView, so another view with the address_text id
            // elsewhere in the app does not interfere.
            id = R.id.address_text;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.address_comment;
            TextView addressComment = ViewBindings.findChildViewById(rootView, id);
            if (addressComment == null) {
                break missingId;
            }

            // pickupContainer and its two texts come after the address block in lookup order, so
            // address views are reported first.
            id = R.id.pickup_container;
            LinearLayout pickupContainer = ViewBindings.findChildViewById(rootView, id);
            if (pickupContainer == null) {
                break missingId;
            }

            id = R.id.pickup_name;
            TextView pickupName = ViewBindings.findChildViewById(rootView, id);
            if (pickupName == null) {
                break missingId;
            }

            id = R.id.pickup_landmark;
            TextView pickupLandmark = ViewBindings.findChildViewById(rootView, id);
            if (pickupLandmark == null) {
                break missingId;
            }

            id = R.id.shipping_error_icon;
            ImageView shippingErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (shippingErrorIcon == null) {
                break missingId;
            }

            id = R.id.shipping_error_text;
            TextView shippingErrorText = ViewBindings.findChildViewById(rootView, id);
            if (shippingErrorText == null) {
                break missingId;
            }
            // The FrameLayout cast assumes that root type; every other argument is already known
            // to be non-null here.
            return new LayoutCheckoutShippingBinding((FrameLayout) rootView, shippingContainer, shippingIcon, shippingTitle, shippingAddress, addressText, addressComment, pickupContainer, pickupName, pickupLandmark, shippingErrorIcon, shippingErrorText);
        }
        // id still holds the id of the lookup that failed. For a layout without both pickup_name
        // and pickup_landmark, only pickup_name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
