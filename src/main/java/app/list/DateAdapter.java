/*
 * RecyclerView adapter that shows each DateTime in dates as one text row. A row whose day of month
 * matches today's shows a fixed string resource; any other row shows the weekday name, the day and
 * the short month in the default locale. Rows are inflated from one layout and optionally restyled
 * with textAppearance.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import com.telvavik.deliveryguru.R;

public final class DateAdapter extends Adapter {
    /**
     * Must be set before the list asks for its item count, since getItemCount reads its length.
     */
    public DateTime[] dates;
    /**
     * A negative value, such as -1, keeps the style from the row layout.
     */
    public int textAppearance;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(2131493135, group, false);
        DateViewHolder holder = new DateViewHolder(view);

        // The label is the view with id image in the inflated row.
        holder.label = view.findViewById(R.id.image);
        if (this.textAppearance > -1) {
            holder.label.setTextAppearance(this.textAppearance);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        DateViewHolder dateViewHolder = (DateViewHolder) holder;
        DateTime comparableItem = this.dates[position];
        int day = comparableItem.getDayOfMonth();
        BaseDateTime now = new DateTime();
        // Compares only the day of month with the current date.
        if (day == now.getDayOfMonth()) {
            dateViewHolder.label.setText(2131886726);
        } else {
            // The middle part comes from the pattern ", dd ", so day 5 gives ", 05 " between the
            // weekday and month names.
            dateViewHolder.label.setText(comparableItem.dayOfWeek().getAsText(Locale.getDefault()) + comparableItem.toString(", dd ") + comparableItem.monthOfYear().getAsShortText(Locale.getDefault()));
        }
    }

    @Override
    public final int getItemCount() {
        return this.dates.length;
    }
}
