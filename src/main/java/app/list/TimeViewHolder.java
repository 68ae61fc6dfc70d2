package app.list;

import app.adapters.HeaderViewHolder;

import android.view.View;
import android.widget.TextView;

/**
 * The constructor does not set label; TimeAdapter assigns it after inflation.
 */
public final class TimeViewHolder extends HeaderViewHolder {
    public TextView label;

    public TimeViewHolder(View itemView) {
        super(itemView);
    }
}
