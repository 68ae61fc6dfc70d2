/*
 * Packs the resumed flag, authorized flag and region into one Triple, in the order
 * ActiveOrdersHandler's condition mode unpacks them.
 */
package app.data

import com.telvavik.deliveryguru.data.api.models.Region

object ConditionTripleFactory : (Boolean, Boolean, Region) -> Triple<Boolean, Boolean, Region> {
    override fun invoke(appResumed: Boolean, isAuthorized: Boolean, region: Region) = Triple(appResumed, isAuthorized, region)
}
