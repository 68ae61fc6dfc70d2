/*
 * Holds the four results that the order details load combines.
 */
package order

import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region

data class OrderRegionProfile(
    val order: Order,
    val region: Region,
    val profile: Profile,
    val totalOrdersCount: Int
) {

    /**
     * Replaces the generated text so it starts with "Data(". equals and hashCode still use all
     * four properties.
     */
    override fun toString(): String =
        "Data(order=$order, region=$region, profile=$profile, totalOrdersCount=$totalOrdersCount)"
}
