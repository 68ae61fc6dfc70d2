/*
 * Inflates one restaurant row and binds its four text views once, when the holder is created. The
 * binding gives the adapter direct access to the views. The listener is stored for use by the
 * row's handlers.
 */
package app.restaurants.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.PickupListItemBinding
import app.restaurants.list.RestaurantRowListener as CallbackDispatcher
import com.telvavik.deliveryguru.R

/**
 * attachToRoot is false because RecyclerView attaches the row itself.
 */
class RestaurantViewHolder(parent: ViewGroup, val listener: CallbackDispatcher) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.widget_pickup_list_item, parent, false)) {

    // Each text view is required; the first one missing is reported by its resource name
    val binding: PickupListItemBinding = run {
        // id is advanced before each lookup, so on failure it holds the ID of the view that was
        // not found.
        var id = 2131296618
        val secondary = ViewBindings.findChildViewById<TextView>(itemView, 2131296618)
        if (secondary != null) {
            id = 2131296857
            val tertiary = ViewBindings.findChildViewById<TextView>(itemView, 2131296857)
            if (tertiary != null) {
                id = 2131297257
                val primary = ViewBindings.findChildViewById<TextView>(itemView, 2131297257)
                if (primary != null) {
                    id = 2131297317
                    val hint = ViewBindings.findChildViewById<TextView>(itemView, 2131297317)
                    if (hint != null) {
                        // The row's root must be a ConstraintLayout, or this cast throws.
                        return@run PickupListItemBinding(itemView as ConstraintLayout, secondary, tertiary, primary, hint, 16)
                    }
                }
            }
        }
        // Resolves the name only for the failing ID, to make the error message readable.
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
