/*
 * Takes the result of OrderCreationPresenter's load: variant 0 shows the order and logs a purchase
 * event to Firebase Analytics, any other variant logs the error. Both variants remove callback 0
 * once the load has settled.
 */
package app.checkout

import android.os.Bundle
import app.logging.LogUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region

class OrderResultHandler(
    val presenter: OrderCreationPresenter,
    val actionType: Int,
) : (Any?) -> Unit {
    override fun invoke(resultArg: Any?) {
        when (actionType) {
            0 -> {
                // The zipped result must be a Pair with the region first; any other shape throws
                // ClassCastException.
                val (region, order) = resultArg as Pair<Region, Order>
                
                presenter.removeCallback(0)
                presenter.owner.showOrder(region, order)
                
                // Purchase event for analytics
                LogUtils.d("logOrderCreatedEvent")
                val eventParams = LinkedHashMap<String, Any?>()
                eventParams["order_id"] = order.id
                eventParams["revenue"] = order.totalPrice
                val analytics = FirebaseAnalytics.getInstance(App.instance)
                val bundle = Bundle()
                // Each value is stored as text via toString, so a total price of 1250.0 is sent as
                // "1250.0".
                for ((key, value) in eventParams) {
                    bundle.putString(key, value.toString())
                }
                analytics.logEvent("purchase", bundle)
            }
            else -> {
                // The error is only logged; the view is shown nothing.
                resultArg as Throwable
                LogUtils.e(resultArg)
                presenter.removeCallback(0)
            }
        }
    }
}
