/*
 * Joins a region and a profile into one Pair, region first, for zipping two sources.
 */
package app.cart.list

import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region

object RegionProfileMapper : Function2<Region, Profile, Pair<Region, Profile>> {
    override fun invoke(region: Region, profile: Profile): Pair<Region, Profile> =
        Pair(region, profile)
}
