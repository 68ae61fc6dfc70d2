/*
 * Inflates item_card without attaching it to the parent, as RecyclerView requires, and finds its
 * three views once so each bind only sets them. The listener is kept so TargetClickListener flag 0
 * can reach the cards screen through listener.target.
 */
package app.dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R

/** One row of the saved cards list: the delete icon, the card or SBP icon and the label. */
class CardViewHolder(parent: ViewGroup, val listener: CardListener) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)) {

    val deleteView: AppCompatImageView = itemView.findViewById(R.id.card_delete)
    val iconView: AppCompatImageView = itemView.findViewById(R.id.card_icon)
    val labelView: AppCompatTextView = itemView.findViewById(R.id.card_label)
}
