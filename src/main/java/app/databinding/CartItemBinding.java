/*
 * Gives typed access to the views of one cart row. Only bind is offered, so the row must already
 * be inflated, for example by a list adapter, before bind checks each required child in a fixed
 * order. The first missing id stops the checks and throws NullPointerException naming that id, and
 * the root must be a RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.CartButton;

/**
 * Holds the views of cart_item.xml, one row of the cart list, with a RelativeLayout at the root.
 */
public final class CartItemBinding implements ViewBinding {
    /**
     * Private; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SwipeLayout swipeLayout;

    /**
     * Typed as plain View, as are bottomDivider and giftOverlay, so any view class with the id
     * passes.
     */
    @NonNull
    public final View removeButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView modifiers;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView giftItem;

    @NonNull
    public final CartButton cartButton;

    @NonNull
    public final TextView notAvailable;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View giftOverlay;

    /**
     * Private, so a binding exists only once bind has found all eleven views.
     */
    private CartItemBinding(@NonNull RelativeLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull View removeButton, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView modifiers, @NonNull TextView price, @NonNull TextView giftItem, @NonNull CartButton cartButton, @NonNull TextView notAvailable, @NonNull View bottomDivider, @NonNull View giftOverlay) {
        this.rootView = rootView;
        this.swipeLayout = swipeLayout;
        this.removeButton = removeButton;
        this.image = image;
        this.title = title;
        this.modifiers = modifiers;
        this.price = price;
        this.giftItem = giftItem;
        this.cartButton = cartButton;
        this.notAvailable = notAvailable;
        this.bottomDivider = bottomDivider;
        this.giftOverlay = giftOverlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CartItemBinding bind(@NonNull View rootView) {
        // Ends up holding the id that failed, for the error message.
        int id;
        // A break from any lookup skips the constructor and lands on the throw.
        missingId: {
            // Found under R.id.swipe although the field is swipeLayout.
            id = R.id.swipe;
            // findChildViewById looks below the root only, so the root's own id never matches.
            SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.remove_button;
            View removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.modifiers;
            TextView modifiers = ViewBindings.findChildViewById(rootView, id);
            if (modifiers == null) {
                break missingId;
            }

            // The price field comes from R.id.amt.
            id = R.id.amt;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            // giftItem comes from R.id.lblDesc.
            id = R.id.lblDesc;
            TextView giftItem = ViewBindings.findChildViewById(rootView, id);
            if (giftItem == null) {
                break missingId;
            }

            // Found as R.id.cartBtn, and it must be a CartButton, or the assignment throws
            // ClassCastException.
            id = R.id.cartBtn;
            CartButton cartButton = ViewBindings.findChildViewById(rootView, id);
            if (cartButton == null) {
                break missingId;
            }

            id = R.id.not_available;
            TextView notAvailable = ViewBindings.findChildViewById(rootView, id);
            if (notAvailable == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.gift_overlay;
            View giftOverlay = ViewBindings.findChildViewById(rootView, id);
            if (giftOverlay == null) {
                break missingId;
            }
            // Casting the root to RelativeLayout throws ClassCastException if the row's root is
            // another type.
            return new CartItemBinding((RelativeLayout) rootView, swipeLayout, removeButton, image, title, modifiers, price, giftItem, cartButton, notAvailable, bottomDivider, giftOverlay);
        }
        // The id resolves to package:type/entry form, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
