/*
 * Packs a region, the region list and restaurant markers into one Triple, as a function object;
 * FACTORY is a single shared instance.
 */
package addresspicker

import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker

class CheckoutDataFactory : ((Region, List<Region>, List<RestaurantMarker>) -> Triple<Region, List<Region>, List<RestaurantMarker>>) {
  override fun invoke(region: Region, regions: List<Region>, restaurants: List<RestaurantMarker>): Triple<Region, List<Region>, List<RestaurantMarker>> {
    return Triple(region, regions, restaurants)
  }

  companion object {
    val FACTORY = CheckoutDataFactory()
  }
}
