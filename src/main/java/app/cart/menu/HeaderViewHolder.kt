/*
 * Inflates the menu header row, binds its views once per holder and hides the header's divider.
 */
package app.cart.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.databinding.HeaderBinding

class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_menu_header, parent, false)
) {
    val binding = HeaderBinding.bind(itemView)

    init {
        // INVISIBLE, not GONE, so the divider still keeps its space in the row.
        binding.divider.root.visibility = View.INVISIBLE
    }
}
