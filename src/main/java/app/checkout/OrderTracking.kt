/*
 * Extension on the order creation presenter that starts the order screen for createdOrderId from
 * App.instance.
 */
package app.checkout

import android.content.Intent
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.order.OrderActivity

/**
 * Opens the screen of the order just created, where its status is followed; in a region that shows
 * active order statuses it opens as an active order, as the active-orders list opens it.
 */
fun OrderCreationPresenter.onTrackOrderClick(region: Region) {
    val context = App.instance
    // FLAG_ACTIVITY_NEW_TASK is added because the screen is started from App.instance rather than
    // from an activity, and a non-activity context cannot start an activity without it.
    val intent = Intent(context, OrderActivity::class.java)
        .putExtra("PARAM_ORDER_ID", createdOrderId)
        .putExtra("PARAM_FROM_ACTIVE_ORDERS", region.activeOrderStatusesEnabled)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
