package geocode

import android.view.LayoutInflater
import android.view.ViewGroup
import addresssearch.AddressItemListener
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemAddressSuggestionBinding

/**
 * A row of the address search results: the street and building above the city. The listener
 * gives the click the screen that waits for the chosen address.
 */
class GeoCodeViewHolder(
  parent: ViewGroup,
  val listener: AddressItemListener,
  val binding: ItemAddressSuggestionBinding = ItemAddressSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : RecyclerView.ViewHolder(binding.root)
