/*
 * Builds the Pair<Region, Order> shape, region first, that OrderResultHandler destructures.
 */
package app.checkout

import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region

object PairFactory : (Region, Order) -> Pair<Region, Order> {
    override fun invoke(region: Region, order: Order) = Pair(region, order)
}
