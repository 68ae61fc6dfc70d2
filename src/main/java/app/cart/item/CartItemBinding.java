/*
 * Binds the nine views of a menu-item row layout to final fields, so callers reach them without
 * lookups. bind finds each child by id in a fixed order and builds the binding only when all of
 * them are present. getRoot hands back the root given to bind. The constructor is private, so bind
 * is the only way to get an instance.
 */
package app.cart.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.ui.widget.CartButton;
import com.telvavik.deliveryguru.ui.widget.CounterView;

/**
 * Holds the views of view_menu_item.xml and view_menu_item_small.xml, which share their ids, with a
 * ConstraintLayout at the root.
 */
public final class CartItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView notAvailable;

    @NonNull
    public final CartButton cartButton;

    @NonNull
    public final FrameLayout counterContainer;

    @NonNull
    public final CounterView counterView;

    private CartItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
                            @NonNull TextView title, @NonNull TextView description,
                            @NonNull TextView price, @NonNull TextView notAvailable,
                            @NonNull CartButton cartButton, @NonNull FrameLayout counterContainer,
                            @NonNull CounterView counterView) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.description = description;
        this.price = price;
        this.notAvailable = notAvailable;
        this.cartButton = cartButton;
        this.counterContainer = counterContainer;
        this.counterView = counterView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CartItemBinding bind(@NonNull View rootView) {
        // Holds the id last looked up, so after a break it names the view that was missing.
        int id;
        // Each null lookup breaks out of this labeled block to the throw below, and getting
        // through it returns the binding. For example, if image and title are found but
        // description is not, id holds R.id.description at the break.
        missingId: {
            id = R.id.image;
            // findChildViewById searches the root's children, not the root itself.
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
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
            id = R.id.counter_container;
            FrameLayout counterContainer = ViewBindings.findChildViewById(rootView, id);
            if (counterContainer == null) {
                break missingId;
            }
            id = R.id.counter_view;
            CounterView counterView = ViewBindings.findChildViewById(rootView, id);
            if (counterView == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so a layout with another root type fails here
            // with ClassCastException.
            return new CartItemBinding((ConstraintLayout) rootView, image, title, description, price,
                    notAvailable, cartButton, counterContainer, counterView);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported, because the lookups stop there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
