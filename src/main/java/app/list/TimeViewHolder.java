/*
 * Holds a row view and its label TextView, which TimeAdapter assigns after construction and fills
 * when binding.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

public final class TimeViewHolder extends ViewHolder {
    public TextView label;

    public TimeViewHolder(View itemView) {
        super(itemView);
    }
}
