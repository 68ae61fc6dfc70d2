/*
 * Takes a geocoding response, copies its geozone's data into the address, attaches the address to
 * the order details and saves them, and also records the zone and restaurant ids when they are
 * present; it returns Unit.
 */
package app.checkout

import com.telvavik.deliveryguru.data.api.models.GeozoneResponse
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.utils.AppPreferences

/**
 * Built copy of selector 10 of the R8-merged [SwitchLambda]: the geocoded zone's data is written
 * into the saved address ([owner]), which is stored with the order details ([argument]).
 */
class GeozoneAddressUpdater(
    val owner: Any?,
    val selector: Int,
    val argument: Any?,
) : (Any?) -> Any? {

    override operator fun invoke(p1: Any?): Any? {
        // p1 must be a GeozoneResponse; any other value throws ClassCastException before the
        // address is touched.
        val zone = (p1 as GeozoneResponse).geozone

        val add = owner as Address
        add.geozoneId = zone.id
        add.restaurantId = zone.restaurantId
        add.minDeliveryPrice = zone.minDeliveryPrice
        add.minOrderPriceForPaidDelivery = zone.minOrderPriceForPaidDelivery
        add.deliveryPrice = zone.deliveryPrice
        add.deliveryTime = zone.deliveryTime
        // The timestamp marks when the zone data was copied, in milliseconds since the epoch.
        add.timestamp = System.currentTimeMillis()

        val details = argument as OrderDetails
        // The address is attached before saving so the stored details include the updated
        // zone data.
        details.address = add

        AppPreferences.setOrderDetails(details)
        // The zone and restaurant ids are persisted only when non-null. Otherwise the
        // previously stored values are left unchanged.
        add.geozoneId?.let {
            // The id is converted with toLong for the Long preference; apply commits the edit in
            // memory and writes it to disk in the background.
            AppPreferences.SHARED_PREFS.edit().putLong("LAST_GEO_ZONE_ID", it.toLong()).apply()
        }

        add.restaurantId?.let {
            AppPreferences.setGeoZoneRestaurantId(it.toLong())
        }
        return Unit
    }
}
