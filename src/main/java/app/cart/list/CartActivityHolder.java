/*
 * Wraps a CartActivity so that code expecting an ActivityHolder can reach that activity through
 * the public final field.
 */
package app.cart.list;

import app.activity.ActivityHolder;

import com.telvavik.deliveryguru.ui.cart.CartActivity;

public final class CartActivityHolder implements ActivityHolder {
    public final CartActivity activity;

    public CartActivityHolder(CartActivity activity) {
        this.activity = activity;
    }
}
