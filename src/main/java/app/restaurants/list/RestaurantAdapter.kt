/*
 * Binds restaurants to RecyclerView rows. Callers fill restaurants, set userLocation and call
 * refresh() to redraw. Each bind shows the name with an optional pickup tag, the landmark, the
 * working hours and, when both positions are known, a distance line. Clicks are sent on through a
 * ClickListener built with the holder and the restaurant.
 */
package app.restaurants.list

import android.location.Location
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TargetClickListener as ClickListener
import app.restaurants.list.RestaurantRowListener as CallbackDispatcher
import app.views.isRtl
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.utils.AppUtils

class RestaurantAdapter(val listener: CallbackDispatcher) : RecyclerView.Adapter<RestaurantViewHolder>() {

    /**
     * Callers mutate this list in place; the adapter sees changes only after refresh().
     */
    val restaurants: ArrayList<Restaurant> = ArrayList()
    var userLocation: Location? = null

    /**
     * The screen's names for [userLocation] and [restaurants].
     */
    var location: Location?
        get() = userLocation
        set(value) {
            userLocation = value
        }
    val items: ArrayList<Restaurant>
        get() = restaurants

    /**
     * Redraws every row, because the adapter is not told which items changed.
     */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount() = restaurants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantViewHolder {
        return RestaurantViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: RestaurantViewHolder, position: Int) {
        val restaurant = restaurants[position]
        val location = userLocation

        holder.binding.apply {
            // Non-pickup rows get the plain name, which may be null.
            primary.text = if (restaurant.pickupAvailable) {
                val name = restaurant.name ?: ""
                val pickup = holder.itemView.context.getString(R.string.pickup)
                // The pickup tag goes on the leading side in right-to-left layouts
                val text = if (holder.itemView.isRtl) pickup + "   " + name else name + "   " + pickup
                SpannableStringBuilder(text).apply {
                    if (holder.itemView.isRtl) {
                        // In the right-to-left order the tag text starts at 0, so the span covers
                        // [0, pickup.length).
                        setSpan(TagItem(holder.itemView.context),
                                0, pickup.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        // The tag is the last pickup.length characters; for the name "Cafe" and
                        // the tag "Pickup", text is 13 long and the span is [7, 13).
                        setSpan(TagItem(holder.itemView.context),
                                text.length - pickup.length,
                                text.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            } else restaurant.name
            tertiary.text = restaurant.landmark
            // A null or empty landmark removes the line from the layout rather than leaving a
            // blank gap.
            tertiary.visibility = if (restaurant.landmark.isNullOrEmpty())
                View.GONE else
                View.VISIBLE
            hint.text = restaurant.workingHours
            val latitude = restaurant.location?.latitude
            val longitude = restaurant.location?.longitude
            // The distance line needs both the user's location and the restaurant's coordinates;
            // missing either hides it.
            if (location == null || latitude == null || longitude == null) {
                secondary.visibility = View.GONE
            } else {
                secondary.visibility = View.VISIBLE
                // distanceTo returns meters as a Float, truncated here to whole meters.
                val distance = location.distanceTo(AppUtils.createLocation(latitude, longitude)).toInt()
                if (distance < 1000) {
                    secondary.text = holder.itemView.context.getString(R.string.distance_meter, distance)
                } else {
                    // Integer division truncates, so 1999 m shows as 1 km.
                    secondary.text = holder.itemView.context.getString(R.string.distance_kilometer, distance / 1000)
                }
            }
        }

        // The listener is replaced on every bind so that a recycled holder never keeps the
        // previous restaurant.
        holder.itemView.setOnClickListener(
                ClickListener(holder, 24, restaurant))
    }
}
