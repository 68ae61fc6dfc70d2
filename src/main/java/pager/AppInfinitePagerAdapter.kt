/*
 * Wraps another adapter and multiplies its item count, mapping each position back with a modulo.
 * View holders and view types come straight from the wrapped adapter.
 */
package pager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Repeats the pages of [wrapped] so a pager can be scrolled both ways for a long time; positions
 * are mapped back onto the wrapped adapter.
 */
class AppInfinitePagerAdapter<VH : RecyclerView.ViewHolder>(val wrapped: RecyclerView.Adapter<VH>) :
    RecyclerView.Adapter<VH>() {

    /**
     * With 5 pages there are 10000 positions; an empty wrapped adapter gives 0, so the modulo
     * below is never reached.
     */
    override fun getItemCount(): Int = wrapped.itemCount * REPEAT_COUNT

    /**
     * Position 7 over 5 pages maps to page 2.
     */
    override fun getItemViewType(position: Int): Int = wrapped.getItemViewType(position % wrapped.itemCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = wrapped.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        wrapped.onBindViewHolder(holder, position % wrapped.itemCount)
    }

    companion object {
        // The pager starts at 1000 rounds in, so twice that leaves as many rounds either way.
        const val REPEAT_COUNT = 2000
    }
}
