/*
 * Inflates the menu_item layout into a RecyclerView row and exposes a binding for it, keeping the
 * listener for whoever binds the row.
 */
package app.cart.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cart.orderbutton.MenuItemListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import app.menu2.ActiveOrderItemBinding as MenuItemBinding
import com.telvavik.deliveryguru.R

class MenuItemViewHolder(
    parent: ViewGroup,
    val listener: MenuItemListener
) : HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false)) {

    val binding = MenuItemBinding.bind(itemView)
}
