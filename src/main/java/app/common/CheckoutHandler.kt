/*
 * Address picker callbacks that share one class: accept stores a chosen pickup point once the
 * current region is known, and apply builds the map data from regions and markers. Both read the
 * presenter's repository or owner, and accept ends by resetting the presenter's region.
 */
package app.common

import addresspicker.AddressPickerPresenter
import addresspicker.AddressPickerView
import addresspicker.CheckoutDataFactory
import com.telvavik.deliveryguru.data.api.models.PickupPoint
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppPreferences
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3

/**
 * The address picker's callbacks that carry an argument; kind selects the body. Kind 16 takes the
 * current region and stores the chosen pickup point (the argument) as the order's place of
 * pickup. Kind 17 joins the current region, all regions and the pickup points (the argument, a
 * Single of markers) for the map.
 */
class CheckoutHandler(
    val presenter: AddressPickerPresenter,
    val kind: Int,
    val argument: Any?,
) : Consumer<Any>, Function<Any, Single<Triple<Region, List<Region>, List<RestaurantMarker>>>> {

    override fun accept(t: Any) {
        // The region arrives from the stream, while the point was fixed at construction; progress
        // is hidden before the pickup check, so even an unchanged order ends the progress.
        val region = t as Region
        val point = argument as PickupPoint
        (presenter.owner as AddressPickerView).hideProgress()
        // Without a pickup method in the current region (the point's, as selectPickupPoint checked) the order is left as it is.
        val method = region.getShippingMethod(ShippingType.PICKUP) ?: return
        // Method id, type and point are set together and saved in one write, so the saved order
        // names pickup with this point and method together.
        val order = AppPreferences.getOrderDetails2()
        order.shippingMethodId = method.id
        order.shippingType = ShippingType.PICKUP
        order.pickupPoint = point
        AppPreferences.setOrderDetails(order)
        // Runs only after the save; the early return above skips it.
        AddressPickerPresenter.resetRegion(presenter)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Single<Triple<Region, List<Region>, List<RestaurantMarker>>> {
        // The argument t is not read; the inputs come from the repository and the markers Single
        // given at construction.
        val regions = presenter.regionRepository.regionsCache.getData()
        val regionId = presenter.regionRepository.getRegionId()
        // Falls back to the first region when the stored id matches none; an empty list makes
        // first() throw, which fails the Single.
        val currentRegion = regions.map { list -> list.firstOrNull { it.id == regionId } ?: list.first() }
        val markers = argument as Single<List<RestaurantMarker>>
        val factory = CheckoutDataFactory.FACTORY
        // zip emits once all three succeed; an error in any of them fails the result.
        return Single.zip(currentRegion, regions, markers, Function3 { region, list, points -> factory(region, list, points) })
    }
}
