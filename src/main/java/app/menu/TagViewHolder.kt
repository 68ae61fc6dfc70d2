/*
 * Row holder that inflates item_menu_tag and keeps the given listener; the class itself binds
 * nothing to the row.
 */
package app.menu

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import search.SearchQueryListener as CartListener

import com.telvavik.deliveryguru.R

class TagViewHolder(
        parent: ViewGroup,
        val listener: CartListener
) : HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_tag, parent, false))
