/*
 * Bundles the views of one menu row so the adapter reaches them without lookups; the constructor
 * stores each view under its field and getRoot returns the row's root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvavik.deliveryguru.ui.widget.CartButton;
import com.telvavik.deliveryguru.ui.widget.CounterView;

/**
 * Holds the views of item_menu.xml, with a RelativeLayout at the root.
 * Its fields are kept as plain views; callers cast them to the widget they need.
 */
public final class ItemBinding implements ViewBinding {
    // Which layout this binding holds; 3 for menu rows.
    public final int variant;

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final View image;

    @NonNull
    public final View title;

    @NonNull
    public final View price;

    @NonNull
    public final View notAvailable;

    @NonNull
    public final View buttonsContainer;

    @NonNull
    public final View cartButton;

    @NonNull
    public final View counter;

    /**
     * Arguments come in a different order than the fields: buttonsContainer, cartButton and
     * counter come before image, and notAvailable before price. Each one still lands in the field
     * of its own name.
     */
    public ItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout buttonsContainer,
                       @NonNull CartButton cartButton, @NonNull CounterView counter,
                       @NonNull ImageView image, @NonNull TextView title, @NonNull TextView notAvailable,
                       @NonNull TextView price, int variant) {
        // variant is stored as given; nothing here checks its value.
        this.variant = variant;
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.price = price;
        this.notAvailable = notAvailable;
        this.buttonsContainer = buttonsContainer;
        this.cartButton = cartButton;
        this.counter = counter;
    }

    /**
     * Hands back the root given to the constructor, the view a host attaches.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
