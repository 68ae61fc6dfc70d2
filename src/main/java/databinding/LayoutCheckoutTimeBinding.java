/*
 * Wraps an inflated checkout-time layout so callers reach its container, shipping-time text and
 * arrow icon through typed final fields instead of repeated view lookups. Both inflate methods
 * inflate the layout and hand its root to bind. bind finds the three children once, in a fixed
 * order, and builds a holder whose fields never change. A missing child stops binding with a
 * NullPointerException naming it, and the root must be a FrameLayout for the final cast to
 * succeed.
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
 * Holds the views of layout_checkout_time.xml, with a FrameLayout at the root.
 */
public final class LayoutCheckoutTimeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout timeContainer;

    @NonNull
    public final TextView timeShipping;

    @NonNull
    public final ImageView shippingRightArrow;

    /**
     * Private, so instances come only from bind, which has already confirmed that every argument
     * was found.
     */
    private LayoutCheckoutTimeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout timeContainer,
                                      @NonNull TextView timeShipping, @NonNull ImageView shippingRightArrow) {
        this.rootView = rootView;
        this.timeContainer = timeContainer;
        this.timeShipping = timeShipping;
        this.shippingRightArrow = shippingRightArrow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCheckoutTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckoutTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The inflater would otherwise return parent instead of
        // the inflated FrameLayout that bind needs. A given parent still supplies layout params,
        // and addView below does the attaching, so a true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_checkout_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCheckoutTimeBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores id before its lookup, so a break leaves id naming the first view that
        // was not found, and only that one is reported.
        missingId: {
            id = R.id.time_container;
            LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
            if (timeContainer == null) {
                break missingId;
            }

            id = R.id.time_shipping;
            TextView timeShipping = ViewBindings.findChildViewById(rootView, id);
            if (timeShipping == null) {
                break missingId;
            }

            id = R.id.shipping_right_arrow;
            ImageView shippingRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (shippingRightArrow == null) {
                break missingId;
            }
            return new LayoutCheckoutTimeBinding((FrameLayout) rootView, timeContainer, timeShipping, shippingRightArrow);
        }
        // getResourceName turns the int id into its package:type/name form. For example, a layout
        // without the shipping text yields a message ending in :id/time_shipping.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
