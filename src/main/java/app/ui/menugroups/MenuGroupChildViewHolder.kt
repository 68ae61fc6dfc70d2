package app.ui.menugroups

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cart.orderbutton.MenuItemListener
import com.telvavik.deliveryguru.R

/**
 * Row of a subgroup under an opened group; the adapter fills its title and sends taps to
 * [listener].
 */
class MenuGroupChildViewHolder(parent: ViewGroup, val listener: MenuItemListener) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_menu_subgroup, parent, false)
)
