/*
 * An adapter of exactly one row that wraps a view built elsewhere, so a fixed view can sit among
 * other adapters.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import views.EmptyViewHolder

/**
 * The single fixed view of [CombinedAdapter] (its mode 2): one row that shows the view given to
 * the constructor, such as a list header or an empty-result row placed in a ConcatAdapter.
 */
class SingleViewAdapter(private val view: View) : RecyclerView.Adapter<EmptyViewHolder>() {

    override fun getItemCount(): Int = 1

    // Every holder wraps the one view given to the constructor.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder = EmptyViewHolder(view)

    /**
     * Nothing to bind here: whoever made the view sets its content.
     */
    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
    }
}
