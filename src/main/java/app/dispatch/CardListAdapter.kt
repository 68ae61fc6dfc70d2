/*
 * Shows saved cards with a label and an icon picked by isCard; the delete icon goes through
 * TargetClickListener flag 0, which opens the removal dialog. items is a plain list, so edits
 * appear only after notifyDataChanged.
 */
package app.dispatch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cardlist.TagItem

/**
 * Built copy of kind 0 (the saved cards list) of the R8-merged [DeliveryAdapter]. The screen fills
 * [items] itself and then calls [notifyDataChanged].
 */
class CardListAdapter(val listener: CardListener) : RecyclerView.Adapter<CardViewHolder>() {
    val items: MutableList<TagItem> = ArrayList()

    /**
     * Only a full redraw is offered, so every row rebinds after any change.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Bank cards and SBP bindings get different icons; the delete icon asks before removing
        // the whole item.
        val card = items[position]
        holder.labelView.text = card.label
        holder.iconView.setImageResource(if (card.isCard) 2131165393 else 2131165472)
        holder.deleteView.setOnClickListener(TargetClickListener(holder, 0, card))
    }
}
