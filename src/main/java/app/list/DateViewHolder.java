package app.list;

import app.adapters.HeaderViewHolder;

import android.view.View;
import android.widget.TextView;

/**
 * The constructor does not set label; DateAdapter assigns it after inflation.
 */
public final class DateViewHolder extends HeaderViewHolder {
    public TextView label;

    public DateViewHolder(View itemView) {
        super(itemView);
    }
}
