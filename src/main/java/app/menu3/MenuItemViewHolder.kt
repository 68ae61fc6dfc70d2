/*
 * Inflates a menu item row, binds its child views and shows how many of the item are in the cart.
 * The binding is built during construction, before the init block adjusts the row's layout params.
 * updateCount reads the cart each time it is called.
 */
package app.menu3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import app.cart.CartManager
import app.data.local.MenuItem2
import recommendations.RecommendedItemListener as OnMenuItemClickListener
import app.task.ActivityEditModifiersBinding
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.ui.widget.CounterView

class MenuItemViewHolder(parent: ViewGroup, val listener: OnMenuItemClickListener) :
  HeaderViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.view_menu_item, parent, false)
  ) {

  /**
   * This runs before the init block, so a missing child view fails construction.
   */
  val binding: ActivityEditModifiersBinding = bindViews(itemView)

  init {
    // The item spans the full width of the list
    val layoutParams = itemView.layoutParams as ViewGroup.LayoutParams
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    // Assigning the params back, instead of only mutating them, makes the view request a new
    // layout.
    itemView.layoutParams = layoutParams
  }

  fun updateCount( item: MenuItem2, cartManager: CartManager) {
    // A count of 3 shows "3"; a count of 0 hides the counter entirely.
    val count = cartManager.getItemCount(item)
    binding.counter.setText(count.toString())
    binding.counter.setVisibility(if (count > 0) View.VISIBLE else View.GONE)
  }

  private fun bindViews(view: View): ActivityEditModifiersBinding {
    // id always holds the view being looked up, so when a lookup fails, the message below names
    // that view.
    var id = 2131296429
    if (view.findViewById<RelativeLayout>(id) != null) {
      id = 2131296461
      val button = view.findViewById<CartButton>(id)
      if (button != null) {
        id = 2131296557
        val counter = view.findViewById<CounterView>(id)
        if (counter != null) {
          id = 2131296615
          val image = view.findViewById<ImageView>(id)
          if (image != null) {
            id = 2131296901
            val firstLabel = view.findViewById<TextView>(id)
            if (firstLabel != null) {
              id = 2131297024
              val secondLabel = view.findViewById<TextView>(id)
              if (secondLabel != null) {
                // The root must be a FrameLayout, or the cast throws.
                return ActivityEditModifiersBinding(view as FrameLayout, button, counter, image, firstLabel, secondLabel, 5)
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
