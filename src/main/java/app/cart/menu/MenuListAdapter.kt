/*
 * Supplies a fixed set of placeholder rows that bind no data. With kind 0 it shows ten rows that
 * alternate between two shimmer layouts. Any other kind shows three item_skeleton_small rows in
 * PromoViewHolder.
 */
package app.cart.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cart.promo.PromoViewHolder
import androidx.recyclerview.widget.RecyclerView.Adapter as CartListAdapterBase
import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import com.telvavik.deliveryguru.R

class MenuListAdapter(private val kind: Int) : CartListAdapterBase<HeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        when (kind) {
            0 -> {
                if (viewType == 0) {
                    ItemViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.cart_list2_shimmer, parent, false)
                    )
                } else {
                    ItemViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.view_menu_item_shimmer, parent, false)
                    )
                }
            }
            else -> {
                PromoViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_skeleton_small, parent, false)
                )
            }
        }

    override fun getItemViewType(position: Int): Int =
        when (kind) {
            // Odd positions get type 0 and cart_list2_shimmer, and even positions get type 1 and
            // view_menu_item_shimmer, so position 0 uses view_menu_item_shimmer and position 1
            // uses cart_list2_shimmer.
            0 -> if (position % 2 > 0) 0 else 1
            else -> super.getItemViewType(position)
        }

    override fun getItemCount(): Int =
        when (kind) {
            0 -> 10
            else -> 3
        }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // The casts only check that the holder matches the kind; nothing is bound, and a
                // mismatched holder throws.
                holder as ItemViewHolder
            }
            else -> {
                holder as PromoViewHolder
            }
        }
    }
}
