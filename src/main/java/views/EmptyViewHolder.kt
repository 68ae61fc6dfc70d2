package views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds a view that is shown as it is, with nothing to bind.
 */
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
