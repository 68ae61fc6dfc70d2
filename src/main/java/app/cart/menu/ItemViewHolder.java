package app.cart.menu;

import app.adapters.HeaderViewHolder;

import android.view.View;

/**
 * Adds no behaviour to HeaderViewHolder; only its type differs.
 */
public final class ItemViewHolder extends HeaderViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

}
