/*
 * RecyclerView holder that inflates R.layout.item_joker against the parent without attaching it,
 * which RecyclerView requires of item views, and exposes the click callback as a property.
 */
package addresspicker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import com.telvavik.deliveryguru.R

class RestaurantViewHolder(parent: ViewGroup, itemClickListener: (Any?) -> Unit) : HeaderViewHolder(LayoutInflater.from(parent.context)
  .inflate(R.layout.item_joker, parent, false)
  ) {
  val itemClickListener = itemClickListener
}
