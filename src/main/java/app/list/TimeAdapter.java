/*
 * Adapter that shows each DateTime in times as a row label. The label is a single HH:mm time, or,
 * when endTimeIndex is not zero, a range ending that many minutes later. One fixed instant shows a
 * string resource instead. Rows are inflated and styled with textAppearance the same way as in
 * DateAdapter.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.joda.time.DateTime;
import com.telvavik.deliveryguru.R;

public final class TimeAdapter extends Adapter {
    /**
     * Used as a number of minutes; for example, 30 turns 14:00 into "14:00 - 14:30", and 0 shows
     * only the start time.
     */
    public int endTimeIndex;
    /**
     * PickerScrollListener replaces this array when the day changes and then calls
     * notifyDataSetChanged.
     */
    public DateTime[] times;
    public int textAppearance;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(2131493135, group, false);

        TimeViewHolder holder = new TimeViewHolder(view);
        holder.label = view.findViewById(R.id.image);
        if (this.textAppearance > -1) {
            holder.label.setTextAppearance(this.textAppearance);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        String tag;
        TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
        DateTime comparableItem = this.times[position];
        int i = this.endTimeIndex;
        // An item equal to this fixed instant gets a fixed label instead of a time.
        if (comparableItem.equals(new DateTime(1540971452L))) {
            timeViewHolder.label.setText(2131886146);
        } else {
            if (i == 0) {
                tag = comparableItem.toString("HH:mm");
            } else {
                String start = comparableItem.toString("HH:mm");
                // plusMinutes can pass midnight; for example, 23:45 with 30 minutes shows "23:45 -
                // 00:15".
                tag = start + " - " + comparableItem.plusMinutes(i).toString("HH:mm");
            }
            timeViewHolder.label.setText(tag);
        }
    }

    @Override
    public final int getItemCount() {
        return this.times.length;
    }
}
