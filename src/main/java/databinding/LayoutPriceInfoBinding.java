/*
 * Binds a price-info layout: a frame container, a total-price text, a not-available text and a
 * CartButton, all under a LinearLayout root. inflate produces the root and passes it to bind. bind
 * resolves the four children in declaration order. It either returns a holder whose fields are
 * never null or throws a NullPointerException naming the first missing id. The holder only keeps
 * references and changes none of the views itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.CartButton;

/**
 * Holds the views of layout_price_info.xml, with a LinearLayout at the root.
 */
public final class LayoutPriceInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView totalPrice;

    @NonNull
    public final TextView notAvailable;

    @NonNull
    public final CartButton cartButton;

    /**
     * Reached only through bind, after all four lookups have succeeded.
     */
    private LayoutPriceInfoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
                                   @NonNull TextView totalPrice, @NonNull TextView notAvailable,
                                   @NonNull CartButton cartButton) {
        this.rootView = rootView;
        this.container = container;
        this.totalPrice = totalPrice;
        this.notAvailable = notAvailable;
        this.cartButton = cartButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPriceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPriceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes the root's layout params here. Attachment waits for addView
        // so that bind still receives the inflated root and not the parent.
        View root = inflater.inflate(R.layout.layout_price_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPriceInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets one error path serve all four lookups: any null breaks out to the
        // code after the block, with id holding the failing view's id.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.total_price;
            TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
            if (totalPrice == null) {
                break missingId;
            }

            id = R.id.not_available;
            TextView notAvailable = ViewBindings.findChildViewById(rootView, id);
            if (notAvailable == null) {
                break missingId;
            }

            id = R.id.cart_button;
            CartButton cartButton = ViewBindings.findChildViewById(rootView, id);
            if (cartButton == null) {
                break missingId;
            }
            return new LayoutPriceInfoBinding((LinearLayout) rootView, container, totalPrice, notAvailable, cartButton);
        }
        // Example: a layout with no not_available view passes the first two checks and breaks on
        // the third. The message then ends in :id/not_available.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
