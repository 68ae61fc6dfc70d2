package app.cart.menu;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

/**
 * Adds no behaviour to ViewHolder; only its type differs.
 */
public final class SubheaderHolder extends ViewHolder {
    public SubheaderHolder(View itemView) {
        super(itemView);
    }

}
