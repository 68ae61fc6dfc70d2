/*
 * Binds a promotion to its row: the first available image, the title, and a tap handler that opens
 * the promotion's description.
 */
package events

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.events.Event
import com.telvavik.deliveryguru.ui.events.EventsActivity

/**
 * A promotion row: its first picture and the title. A tap opens the promotion on [listener].
 */
class EventPreviewViewHolder(parent: ViewGroup, val listener: RestaurantCardListener) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_event_preview, parent, false)) {

    private val image: ImageView = itemView.findViewById(R.id.event_image)
    private val title: TextView = itemView.findViewById(R.id.event_title)

    fun bind(event: Event) {
        // Images are scanned in order, and each prefers its thumb over its big picture: if the
        // first has neither and the second has only big, the second's big picture is used.
        val picture = event.images.firstNotNullOfOrNull { it.thumb ?: it.big }
        // A promotion without a picture shows only its title.
        image.isVisible = picture != null
        if (picture != null) {
            Glide.with(image).load(picture).into(image)
        }
        title.text = event.title
        // listener must be an EventsActivity, because the tap casts it before calling
        // showDescription.
        itemView.setOnClickListener { (listener as EventsActivity).showDescription(event) }
    }
}
