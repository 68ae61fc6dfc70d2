/*
 * Binds a news item to its row: the title, the day it was published, and a tap handler that opens
 * the item's description.
 */
package events

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.events.Event
import com.telvavik.deliveryguru.ui.events.EventsActivity

/**
 * A news row: the title and the day it was published. A tap opens the news item on [listener].
 */
class EventViewHolder(parent: ViewGroup, val listener: RestaurantCardListener) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_event, parent, false)) {

    private val title: TextView = itemView.findViewById(R.id.event_title)
    private val date: TextView = itemView.findViewById(R.id.event_date)

    fun bind(event: Event) {
        title.text = event.title
        // FORMAT_SHOW_DATE prints only the day, in the device's locale and time zone, so two items
        // from the same day show the same text.
        date.text = DateUtils.formatDateTime(itemView.context, event.createdAtMillis(), DateUtils.FORMAT_SHOW_DATE)
        // The tap casts listener to EventsActivity, so listener must be one.
        itemView.setOnClickListener { (listener as EventsActivity).showDescription(event) }
    }
}
