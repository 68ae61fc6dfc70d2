/*
 * Shows recent search queries as rows inflated from item_search_query, whose root must be a
 * TextView for the cast to hold. Each bind sets a new click lambda that captures that row's query.
 * items can be replaced or edited, but the caller must notify the adapter afterwards.
 */
package app.dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.entity.ItemSearchQuery

/**
 * The recent search queries; a tap on one hands it to [onQueryClick].
 */
class MenuItemInsertionAdapter(
    private val onQueryClick: (ItemSearchQuery) -> Unit
) : RecyclerView.Adapter<MenuItemInsertionAdapter.QueryViewHolder>() {

    var items: MutableList<ItemSearchQuery> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueryViewHolder =
        QueryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_query, parent, false) as TextView)

    override fun onBindViewHolder(holder: QueryViewHolder, position: Int) {
        val query = items[position]
        holder.text.text = query.query
        holder.text.setOnClickListener { onQueryClick(query) }
    }

    class QueryViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
