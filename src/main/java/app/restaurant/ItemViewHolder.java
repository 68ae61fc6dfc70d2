package app.restaurant;

import android.view.View;

import app.adapters.HeaderViewHolder;

/**
 * Behaves exactly as HeaderViewHolder over the given item view.
 */
public final class ItemViewHolder extends HeaderViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
