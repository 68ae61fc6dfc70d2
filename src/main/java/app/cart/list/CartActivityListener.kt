/*
 * Acts on the cart activity it holds for its callers. Invoked as a function with no arguments, it
 * finishes the activity. As a recommended-item listener, it reports the opening to analytics and
 * then starts the dish screen for that item.
 */
package app.cart.list

import android.content.Intent
import app.activity.ActivityHolder
import app.data.local.MenuItem2
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.ScreenName
import recommendations.RecommendedItemListener

/**
 * Built copy of the R8-merged [CartActivityHolder]: the cart screen's list rows, its recommended
 * items and the "keep adding" link of the cart warning dialog all act on the activity held here.
 */
class CartActivityListener(val activity: CartActivity) : ActivityHolder, RecommendedItemListener, () -> Unit {

    /**
     * The warning dialog's link closes the cart, so the user goes back to the menu to add more.
     */
    override fun invoke() {
        activity.finish()
    }

    /**
     * A recommended item opens its own dish screen, outside any menu group.
     */
    override fun onItemClick(item: MenuItem2) {
        AnalyticsEvents.reportDishDetailsOpened(ScreenName.RECOMMENDATIONS, item)
        // The dish screen gets the item id and a single-item flag set to true, and it starts from
        // the cart activity.
        activity.startActivity(
            Intent(activity, ItemDetailActivity::class.java)
                .putExtra("EXTRA_ITEM_ID", item.id)
                .putExtra("EXTRA_SINGLE_ITEM", true)
        )
    }
}
