/*
 * Shows geocode results as rows of city and street with building. A tapped row goes through
 * TargetClickListener flag 5, which builds an Address, sets it as the activity's result and
 * finishes the activity.
 */
package app.dispatch

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TargetClickListener as ClickListener
import addresssearch.AddressItemListener as GeoCodeListener
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import geocode.GeoCodeViewHolder

/**
 * The geocode results of [DeliveryAdapter] (its kind 2): one row per address suggestion, with the
 * city above "street, building". A click hands the chosen address to the listener's screen.
 */
class AddressSuggestionAdapter(private val listener: GeoCodeListener) : RecyclerView.Adapter<GeoCodeViewHolder>() {

    // Replaced as a whole by the screen, which then notifies the change.
    var content: List<*> = emptyList<Any>()

    override fun getItemCount(): Int = content.size

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): GeoCodeViewHolder = GeoCodeViewHolder(parent, listener)

    override fun onBindViewHolder(holder: GeoCodeViewHolder, i: Int) {
        // Entries are untyped, so each must be a GeoCodeResponse or binding throws
        // ClassCastException.
        val response = content[i] as GeoCodeResponse
        (holder.binding.cityText as TextView).setText(response.city)
        // For example, street "Main" and building "5" show "Main, 5".
        (holder.binding.addressText as TextView).setText("${response.street}, ${response.building}")
        // The listener is replaced on every bind, so a reused holder always returns the response
        // it now shows.
        holder.itemView.setOnClickListener(ClickListener(holder, 5, response))
    }
}
