/*
 * Watches downward scrolls of a list and asks for another page once its last row is on screen.
 */
package adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsHistoryActivity

/**
 * Paging scroll listener; [kind] 1 is the bonus points history, where scrolling down to the last
 * row of the list asks [target]'s presenter for the next page.
 */
class ScrollListener(val kind: Int, val target: Any) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward scrolls and a dy of 0 never load.
        if (dy <= 0) {
            return
        }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // For example, with 20 rows the load starts when position 19 is the last visible one.
        if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
            (target as BonusPointsHistoryActivity).presenter.loadBonusHistory()
        }
    }
}
