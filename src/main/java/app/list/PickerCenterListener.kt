/*
 * Reacts only when a scroll comes to rest. It asks the picker's snap helper which row is centered
 * and stores that row's position on the picker. The day listener also replaces the time adapter's
 * contents with the centered day's times, which keeps the two lists in step; the time listener
 * only records its position. Each listener receives its list's layout manager and data when it is
 * built and casts them according to kind.
 */
package app.list

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTime
import ru.deliveryguru.timepicker.TimePickerView

/**
 * Built copy of kinds 0 and 1 of the R8-merged [PickerScrollListener]: the scroll listeners of
 * [TimePickerView] (its kind 2 and the default kind are Material date-picker internals). Kind 0 is
 * the day list (target its LinearLayoutManager, data the day array): once it settles, the centered
 * day becomes dayPosition and the time list is loaded with that day's times. Kind 1 is the time
 * list (target and data its LinearLayoutManager): once it settles, the centered time becomes
 * timePosition.
 */
class PickerCenterListener(
    val owner: Any,
    val target: Any,
    val data: Any,
    val kind: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Dragging and settling states are ignored; the centered row is read only once the list is
        // idle.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // This cast runs before the kind check, so every kind needs a TimePickerView as owner.
        val timePicker = owner as TimePickerView
        when (kind) {
            0 -> {
                // Once the day list settles, load the times of the centered day.
                val layoutManager = target as LinearLayoutManager
                // When no snap view is found, as with an empty list, the callback ends with
                // nothing changed.
                val centerView = timePicker.daySnapHelper.findSnapView(layoutManager) ?: return
                val pos = layoutManager.getPosition(centerView)
                // Only a change of centered day reloads the times, so the time list is not reset on
                // every idle.
                if (timePicker.dayPosition != pos) {
                    timePicker.dayPosition = pos
                    Log.d("Position", "" + pos)
                    // The day at pos must have an entry in timesByDay; its list is copied into a new
                    // array.
                    @Suppress("UNCHECKED_CAST")
                    val days = data as Array<DateTime>
                    timePicker.timeAdapter.times = timePicker.timesByDay[days[pos]]!!.toTypedArray()
                    // The whole array was replaced, so the entire list is refreshed.
                    timePicker.timeAdapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val centerView = timePicker.timeSnapHelper.findSnapView(target as LinearLayoutManager) ?: return
                val pos = (data as LinearLayoutManager).getPosition(centerView)
                // Only records the centered time; nothing is redrawn here.
                if (timePicker.timePosition != pos) {
                    timePicker.timePosition = pos
                }
            }
        }
    }
}
