/*
 * Handles both outcomes of a geozone lookup for the presenter, and the public constructor used
 * picks the mode. On error it hides progress. If the API error names another region, it stores the
 * coordinates and address on the presenter and then passes the error to handleError; otherwise the
 * view gets onLoadError. On success it fills the address from the geozone. If the address text is
 * non-empty, it saves the address as the order's delivery address and reloads the regions.
 */
package addresspicker

import app.logging.LogUtils
import app.network.ApiError
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.data.api.models.GeozoneResponse
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.GeozoneChange as CollectionSelectorHolder

internal class GeozoneResponseHandler private constructor(
        private val handlesError: Boolean,
        private val cls: AddressPickerPresenter,
        private val latitude: Double,
        private val longitude: Double,
        private val address: Address
) : Function1<Any?, Any?>, io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(t: Any) { invoke(t) }

    /**
     * Passing the coordinates before the address builds the error handler.
     */
    constructor(cls: AddressPickerPresenter, latitude: Double, longitude: Double, address: Address) : this(
            true,
            cls,
            latitude,
            longitude,
            address)

    /**
     * Passing the address before the coordinates builds the success handler.
     */
    constructor(cls: AddressPickerPresenter, address: Address, latitude: Double, longitude: Double) : this(
            false,
            cls,
            latitude,
            longitude,
            address)

    override fun invoke(p1: Any?): Any? {

        if (handlesError) {
            p1 as Throwable
            LogUtils.error(p1)
            (cls.owner as AddressPickerView).hideProgress()
            val apiError: ApiError? = p1 as? ApiError
            val errorJson = apiError?.errors?.firstOrNull()
            val meta = errorJson?.meta
            val region = meta?.otherRegion
            // All four links must be present; an ApiError with no first error, meta or otherRegion
            // falls through to onLoadError.
            if (apiError != null && errorJson != null && meta != null && region != null) {

                // This state is set on the presenter before handleError is called, so it is
                // already in place when that call runs.
                cls.useCoordinates = true
                cls.regionId = region.id?.toLong()

                cls.latitude = latitude
                cls.longitude = longitude
                cls.address = address

                cls.handleError(p1)
            } else {
                (cls.owner as AddressPickerView).onLoadError(p1)
            }

            return Unit
        }

        val pair: Pair<GeozoneResponse, Region> =
                p1 as Pair<GeozoneResponse, Region>

        (cls.owner as AddressPickerView).hideProgress()

        var order = AppPreferences.getOrderDetails2()
        val shippingType = order.shippingType

        // Marks a change unless the saved delivery address is in the same geozone
        if (shippingType == ShippingType.DELIVERY) {
            // A null saved address compares as different, so it is flagged too; any non-delivery
            // shipping type is always flagged.
            if (order.address?.geozoneId != pair.first.geozone.id) {
                CollectionSelectorHolder.SELECTOR.setChanged(true)
            }
        } else {
            CollectionSelectorHolder.SELECTOR.setChanged(true)
        }

        val geozone = pair.first.geozone

        address.geozoneId = geozone.id
        address.restaurantId = geozone.restaurantId
        address.minDeliveryPrice = geozone.minDeliveryPrice
        address.minOrderPriceForPaidDelivery = geozone.minOrderPriceForPaidDelivery
        address.deliveryPrice = geozone.deliveryPrice
        address.deliveryTime = geozone.deliveryTime
        address.timestamp = System.currentTimeMillis()
        address.coordinates = Coordinates(
                latitude,
                longitude
        )
        address.timestamp = System.currentTimeMillis()

        // Empty address text skips the save, and the view navigates to the menu unless the stored
        // shipping type is PICKUP.
        if (address.address().isNotEmpty()) {

                // Reads the order again, so the save works on the current stored state and not on
                // the copy read above.
                order = AppPreferences.getOrderDetails2()
                val method =
                        pair.second.shippingMethods.firstOrNull { it.type == ShippingType.DELIVERY }
                // If the region has no DELIVERY method, nothing is saved and the regions are not
                // reloaded.
                if (method == null) {
                    LogUtils.warn("No delivery shipping method")
                    return Unit
                }
                order.shippingMethodId = method.id
                order.shippingType = ShippingType.DELIVERY
                order.address = address

                AppPreferences.setOrderDetails(order)

                // geozoneId and restaurantId are each persisted only when they are non-null.
                address.geozoneId?.toLong()?.let {
                    AppPreferences.SHARED_PREFS.edit().putLong("LAST_GEO_ZONE_ID", it).apply()
                }
                address.restaurantId?.let {
                    AppPreferences.setGeoZoneRestaurantId(it.toLong())
                }
                cls.loadRegions()

        } else if (AppPreferences.getOrderDetails2().shippingType != ShippingType.PICKUP) {
            (cls.owner as AddressPickerView).navigateToMenu()
        }

        return Unit

    }
}
