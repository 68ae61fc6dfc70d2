/*
 * Pages Event rows into a RecyclerView. kind fixes one holder class for the whole list, binding
 * dispatches on that holder's type, and EventDiff tells the pager which rows moved or changed.
 */
package adapters

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.data.api.models.events.Event
import events.EventPreviewViewHolder
import events.EventViewHolder
import events.RestaurantCardListener

/**
 * The paged list of the events screen; [kind] 0 shows news rows, any other value promotion rows.
 * Rows not loaded yet are left empty.
 */
class EventsAdapter(val listener: RestaurantCardListener, val kind: Int) :
    PagingDataAdapter<Event, RecyclerView.ViewHolder>(EventDiff) {

    /**
     * viewType is ignored, so every row of one adapter gets the same holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (kind == 0) EventViewHolder(parent, listener) else EventPreviewViewHolder(parent, listener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A placeholder the pager hasn't loaded yet gives null, and binding is skipped for it.
        val event = getItem(position) ?: return
        when (holder) {
            is EventViewHolder -> holder.bind(event)
            is EventPreviewViewHolder -> holder.bind(event)
        }
    }

    // Events with the same id are the same row; a changed title or text redraws it.
    private object EventDiff : DiffUtil.ItemCallback<Event>() {
        override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id

        /**
         * Content equality is Event's own equals.
         */
        override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
    }
}
