/*
 * Binds the views of the price layout. inflate builds the layout and bind looks up each required
 * child by id, returning a binding that holds all of them. The lookups stop at the first missing
 * view, and that id's resource name goes into a NullPointerException. A layout lacking any of the
 * five children therefore fails at bind time instead of later. The views are kept as final fields
 * for the binding's lifetime.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.CartButton;

/**
 * Holds the views of price_layout.xml, with a RelativeLayout at the root.
 */
public final class PriceLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView notAvailable;

    @NonNull
    public final FrameLayout buttonsContainer;

    @NonNull
    public final CartButton cartButton;

    private PriceLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout,
                               @NonNull TextView priceView, @NonNull TextView notAvailable,
                               @NonNull FrameLayout buttonsContainer, @NonNull CartButton cartButton) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.priceView = priceView;
        this.notAvailable = notAvailable;
        this.buttonsContainer = buttonsContainer;
        this.cartButton = cartButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from one and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PriceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards keeps root as the layout's own root view.
        // When attachToParent is true, parent must not be null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.price_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PriceLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the view
        // that was missing.
        int id;
        // Every failed lookup breaks out of this block to the shared error below; only a complete
        // set of views reaches the return.
        missingId: {
            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.priceView;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.notAvailable;
            TextView notAvailable = ViewBindings.findChildViewById(rootView, id);
            if (notAvailable == null) {
                break missingId;
            }

            id = R.id.buttonsContainer;
            FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.cartButton;
            CartButton cartButton = ViewBindings.findChildViewById(rootView, id);
            if (cartButton == null) {
                break missingId;
            }
            // The cast throws ClassCastException if rootView is not a RelativeLayout.
            return new PriceLayoutBinding((RelativeLayout) rootView, bottomLayout, priceView, notAvailable, buttonsContainer, cartButton);
        }
        // For example, a layout without the price view gives a message ending in the resource name
        // of priceView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
