package app.cart.promo

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds a skeleton row shown while content loads; nothing is bound to it.
 */
class PromoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
