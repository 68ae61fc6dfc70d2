/*
 * Handles a click by logging a "cancel order" analytics event with the order count and number,
 * then dialing the region's phone through AppUtils.
 */
package order

import android.view.View
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.order.OrderActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppUtils

class CancelOrderClickListener(
    val order: Order,
    val ordersQuantity: Int,
    val activity: OrderActivity,
    val region: Region
) : View.OnClickListener {

    override fun onClick(v: View?) {
        AnalyticsEvents.sendEvent("cancel order", mapOf("OrdersQuantity" to ordersQuantity, "OrderNumber" to order.number))
        // A null region phone becomes an empty string, so the dial call is still made.
        AppUtils.dialPhoneNumber(activity, region.phone ?: "")
    }
}
