/*
 * Builds an OrderRegionProfile from its four parts. OrderDetailsPresenter calls this
 * function-typed singleton as its zip combiner.
 */
package order

import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region

object OrderRegionProfileFactory : (Order, Region, Profile, Int) -> OrderRegionProfile {

    override fun invoke(
        order: Order,
        region: Region,
        profile: Profile,
        totalOrdersCount: Int
    ) = OrderRegionProfile(
        order = order,
        region = region,
        profile = profile,
        totalOrdersCount = totalOrdersCount
    )
}
