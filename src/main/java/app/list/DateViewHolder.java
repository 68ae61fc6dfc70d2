/*
 * Holds a row view and its label TextView, which DateAdapter assigns after construction and fills
 * when binding.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

public final class DateViewHolder extends ViewHolder {
    public TextView label;

    public DateViewHolder(View itemView) {
        super(itemView);
    }
}
