/*
 * Scroll listener whose behaviour is chosen by kind. Kinds 0 and 1 react when a TimePickerView day
 * or time list comes to rest. Kind 2 sets a MaterialButton's text to a month name while a calendar
 * scrolls. Kind 2 and every higher kind announce that button's text for accessibility when
 * scrolling stops. owner, target and data hold different objects per kind and are cast on use, so
 * the constructor arguments must match the kind or the casts throw.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.Month;
import com.google.android.material.datepicker.MonthsPagerAdapter;
import com.google.android.material.datepicker.UtcDates;

import org.joda.time.DateTime;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.deliveryguru.timepicker.TimePickerView;

public final class PickerScrollListener extends OnScrollListener {
    public final int kind;
    /**
     * Kind 0 expects the day DateTime array, kind 1 a LinearLayoutManager, and kind 2 or higher a
     * MaterialButton.
     */
    public final Object data;
    public final Object owner;
    public final Object target;

    public PickerScrollListener(Object owner, Object target, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onScrollStateChanged(int newState, RecyclerView r) {
        switch(this.kind) {
            case 0: {
                // Once the day list settles, load the times of the centered day.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final TimePickerView timePicker = (TimePickerView) owner;
                    CenterSnapHelper snapHelper = timePicker.daySnapHelper;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) target;
                    View centerView = snapHelper.findSnapView(layoutManager);
                    layoutManager.getClass();
                    if (centerView != null) {
                        final int pos = LayoutManager.getPosition(centerView);
                        // Settling again on the same day skips reloading its times.
                        if (timePicker.dayPosition != pos) {
                            timePicker.dayPosition = pos;
                            Log.d("Position", "" + pos);
                            // The day at pos must have an entry in timesByDay. That entry's list
                            // is copied into a new array sized to it, which replaces the time
                            // adapter's data.
                            timePicker.timeAdapter.times = (DateTime[]) ((List) timePicker.timesByDay.get(((DateTime[]) data)[pos])).toArray(new DateTime[((List) timePicker.timesByDay.get(((DateTime[]) data)[pos])).size()]);
                            // A full refresh is needed because the whole array was replaced.
                            timePicker.timeAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
            case 1: {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final TimePickerView timePicker = (TimePickerView) owner;
                    CenterSnapHelper snapHelper = timePicker.timeSnapHelper;
                    View centerView = snapHelper.findSnapView((LinearLayoutManager) target);
                    if (centerView != null) {
                        ((LinearLayoutManager) data).getClass();
                        final int pos = LayoutManager.getPosition(centerView);
                        // Kind 1 only records the settled time position and leaves the adapters
                        // untouched.
                        if (timePicker.timePosition != pos) {
                            timePicker.timePosition = pos;
                        }
                    }
                }
                break;
            }
            default: {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reads the button text as currently set, which kind 2's onScrolled keeps on
                    // the month in view.
                    r.announceForAccessibility(((MaterialButton) data).getText());
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch(this.kind) {
            case 2: {
                com.google.android.material.datepicker.i calendarFragment = (com.google.android.material.datepicker.i) owner;
                int firstIndex;
                // The sign of this scroll step decides which layout manager index gives the month
                // offset.
                if (dx < 0) {
                    firstIndex = ((LinearLayoutManager) calendarFragment.u0.getLayoutManager()).P0();
                } else {
                    firstIndex = ((LinearLayoutManager) calendarFragment.u0.getLayoutManager()).R0();
                }

                MonthsPagerAdapter pagerAdapter = (MonthsPagerAdapter) target;
                Calendar dateToSet = UtcDates.b(pagerAdapter.d.a.a);
                // Index 0 leaves the adapter's start calendar unchanged; larger indexes move it
                // further along Calendar field 2.
                dateToSet.add(2, firstIndex);
                // q0 is replaced with a new Month on every scroll callback, not only when the
                // index changes.
                calendarFragment.q0 = new Month(dateToSet);
                Calendar firstOfPageMonth = UtcDates.b(pagerAdapter.d.a.a);
                firstOfPageMonth.add(2, firstIndex);
                firstOfPageMonth.set(5, 1);
                Calendar currentFirst = UtcDates.b(firstOfPageMonth);
                currentFirst.get(2);
                currentFirst.get(1);
                currentFirst.getMaximum(7);
                currentFirst.getActualMaximum(5);
                currentFirst.getTimeInMillis();
                long firstOfMonth = currentFirst.getTimeInMillis();
                String monthName;
                // From API 24 the name is formatted with the pattern yMMMM in the default locale;
                // older releases use DateUtils with a fixed flag set.
                if (Build.VERSION.SDK_INT >= 24) {
                    monthName = UtcDates.a("yMMMM", Locale.getDefault()).format(new Date(firstOfMonth));
                } else {
                    monthName = DateUtils.formatDateTime(null, firstOfMonth, 8228);
                }
                ((MaterialButton) data).setText(monthName);
                return;
            }
            default:
                return;
        }
    }
}
