/*
 * Built in code. The constructor lays out the two RecyclerViews in equal halves, and setData fills
 * them. setData attaches snap helpers, adapters, optional dividers and one scroll listener per
 * list. setData may run again on the same view, because it removes the previous dividers and
 * listeners instead of stacking new ones. getSelectedTime reads the time adapter at timePosition,
 * so it is meaningful only after setData.
 */
package ru.deliveryguru.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.CenterSnapHelper;
import app.list.DateAdapter;
import app.list.LineDecoration;
import app.list.PickerCenterListener;
import app.list.TimeAdapter;

import org.joda.time.DateTime;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Two snapping lists side by side: days on the left, the time slots of the centered day on the
 * right. PickerScrollListener keeps dayPosition and timePosition on the centered items.
 */
public final class TimePickerView extends LinearLayout {
    public final RecyclerView dayList;
    public final RecyclerView timeList;
    /**
     * The snap helpers are created once with the view and attached to their lists on each setData.
     */
    public final CenterSnapHelper daySnapHelper = new CenterSnapHelper();
    public final CenterSnapHelper timeSnapHelper = new CenterSnapHelper();
    public final DateAdapter dayAdapter = new DateAdapter();
    public final TimeAdapter timeAdapter = new TimeAdapter();
    public Map<DateTime, List<DateTime>> timesByDay;
    public DateTime[] days;
    /**
     * This is an index into days. setData resets both positions to 0, meaning the first sorted day
     * and its first time.
     */
    public int dayPosition;
    public int timePosition;
    public int dividerColor;
    public boolean dividersEnabled;
    private RecyclerView.ItemDecoration dayDivider;
    private RecyclerView.ItemDecoration timeDivider;
    private RecyclerView.OnScrollListener dayScrollListener;
    private RecyclerView.OnScrollListener timeScrollListener;

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dayList = new RecyclerView(context);
        timeList = new RecyclerView(context);
        // Width 0 with weight 1 gives each list half of the row.
        addView(dayList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        addView(timeList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        dayAdapter.textAppearance = -1;
        timeAdapter.textAppearance = -1;
    }

    /**
     * Shows the days of timesByDay in order and the times of the first one. The map must not be
     * empty. With intervalMinutes 0 the times are shown without an end.
     */
    public final void setData(Map<DateTime, List<DateTime>> timesByDay, int intervalMinutes) {
        this.timesByDay = timesByDay;
        // The keys are sorted in DateTime's natural order, which is chronological, so the map's
        // own iteration order does not matter. Keys for day 3 and day 1 become days [day 1, day
        // 3], and the time list starts with day 1's slots.
        DateTime[] keys = timesByDay.keySet().toArray(new DateTime[0]);
        Arrays.sort(keys);
        days = keys;
        dayPosition = 0;
        timePosition = 0;

        LinearLayoutManager dayManager = new LinearLayoutManager(getContext());
        dayList.setLayoutManager(dayManager);
        daySnapHelper.attachToRecyclerView(dayList);
        dayAdapter.dates = keys;
        dayList.setAdapter(dayAdapter);

        LinearLayoutManager timeManager = new LinearLayoutManager(getContext());
        timeList.setLayoutManager(timeManager);
        timeSnapHelper.attachToRecyclerView(timeList);
        timeAdapter.endTimeIndex = intervalMinutes;
        // keys[0] throws on an empty map. The time list starts with the first sorted day's slots,
        // matching dayPosition 0.
        timeAdapter.times = timesByDay.get(keys[0]).toArray(new DateTime[0]);
        timeList.setAdapter(timeAdapter);

        // Dividers from an earlier setData are removed first, so a second call does not draw lines
        // twice. Both dividers are removed together, as they were added together.
        if (dayDivider != null) {
            dayList.removeItemDecoration(dayDivider);
            timeList.removeItemDecoration(timeDivider);
            dayDivider = null;
            timeDivider = null;
        }
        // dividersEnabled and dividerColor are read only here, so they must be set before setData
        // to take effect.
        if (dividersEnabled) {
            dayDivider = new LineDecoration(dividerColor);
            timeDivider = new LineDecoration(dividerColor);
            dayList.addItemDecoration(dayDivider);
            timeList.addItemDecoration(timeDivider);
        }
        // Both lists scroll only inside their own bounds.
        dayList.setNestedScrollingEnabled(false);
        timeList.setNestedScrollingEnabled(false);
        // The old listener pair is removed for the same reason; otherwise each list would run two
        // listeners after a second setData.
        if (dayScrollListener != null) {
            dayList.removeOnScrollListener(dayScrollListener);
            timeList.removeOnScrollListener(timeScrollListener);
        }
        dayScrollListener = new PickerCenterListener(this, dayManager, keys, 0);
        timeScrollListener = new PickerCenterListener(this, timeManager, timeManager, 1);
        dayList.addOnScrollListener(dayScrollListener);
        timeList.addOnScrollListener(timeScrollListener);
    }

    /**
     * The time slot centered in the time list, of the day centered in the day list.
     */
    public final DateTime getSelectedTime() {
        // This indexes the times array that setData puts into the time adapter, so it needs
        // setData to have run first.
        return timeAdapter.times[timePosition];
    }
}
