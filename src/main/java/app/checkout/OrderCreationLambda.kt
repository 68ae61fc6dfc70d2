/*
 * Runs the order-creation steps of checkout through one function type whose behavior is chosen by
 * the action index. Index 0 runs a cart step and emits EmptyInstance. Index 1 fails fast with
 * CART_HAS_DELETED_ITEMS when the cart holds unavailable items. Index 2 builds an
 * OrderCreationRequest from AppPreferences.orderDetails, a fresh cart calculation, the promo codes
 * and the current region, then sends it with two OrderActionHandler callbacks and a new instance
 * with index 3 attached. Any higher index takes the thrown error and writes server-corrected data
 * back into the menu store and AppPreferences.
 */
package app.checkout

import app.cart.CartCalculatorParams
import app.cart.CartCallable
import app.cart.CartManager
import app.common.SharedRunnable
import app.data.DelegatingCallback
import app.data.OrderActionHandler
import app.data.RegionRepository
import app.dispatch.LambdaAdapter
import app.network.ApiError
import app.network.ApiErrorCode
import app.json.PaymentRequestSerializer as JsonHelper
import numbers.isPositive
import io.reactivex.rxjava3.core.Completable as CallableSource
import io.reactivex.rxjava3.core.Single as Results
import app.rx.operators.ChainOperator
import app.rx.single.MappedSingle as PeekOperator
import app.rx.applySchedulers
import com.telvavik.deliveryguru.cartmanager.Discount
import com.telvavik.deliveryguru.data.api.models.AddressJson
import com.telvavik.deliveryguru.data.api.models.ExternalBonusPoints
import com.telvavik.deliveryguru.data.api.models.GeozoneJson
import com.telvavik.deliveryguru.data.api.models.OrderBonusPoints
import com.telvavik.deliveryguru.data.api.models.OrderCreationRequest
import com.telvavik.deliveryguru.data.api.models.OrderPaymentMethod
import com.telvavik.deliveryguru.data.api.models.PickupPoint
import com.telvavik.deliveryguru.data.api.models.PromoAction
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.ShippingMethod
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.checkout.CheckoutDependencies
import com.telvavik.deliveryguru.ui.checkout.CreateOrderError
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.EmptyInstance
import java.math.RoundingMode
import kotlin.jvm.internal.Lambda

// The action index selects which step of the order flow this lambda performs.
class OrderCreationLambda(val dependencies: CheckoutDependencies, val action: Int) : Lambda<Any>(1), (Any?) -> Any {
    /**
     * The return type is Any, so callers must cast the result to what their index produces: a
     * Single for indexes 0 to 2 and Unit for the rest.
     */
    override fun invoke(p1: Any?): Any =
        when (action) {
            0 -> {
                // fromCallable defers CartCallable until subscription, and toSingleDefault turns
                // its completion into an EmptyInstance value so the step can be chained with
                // Singles.
                CallableSource.fromCallable(CartCallable(dependencies.cartManager, 0)).toSingleDefault(EmptyInstance.INSTANCE)
            }

            1 -> {
                // The check runs when invoke is called, not on subscription, because the error or
                // just Single is created eagerly.
                if (dependencies.cartManager.hasUnavailableItems()) {
                    Results.error(
                        ApiError(
                            ApiErrorCode.CART_HAS_DELETED_ITEMS,
                            emptyList(),
                            0,
                            null
                        )
                    )
                } else {
                    Results.just(EmptyInstance.INSTANCE)
                }
            }

            2 -> {
                val dependencies = this.dependencies
                val orderStore = dependencies.orderRepository
                // Only the code strings are sent, in the repository's order.
                val promoCodes = (dependencies.promoCodesRepository.promoCodes as Iterable<PromoCode>)
                    .map { it.code }
                val calculator = orderStore.dataStore
                val details = AppPreferences.orderDetails
                // Points reach the calculation only when the user opted to use them: the region's
                // client points and the external bonus balance. Otherwise 0.0f and null are
                // passed.
                val cart = (calculator.b as CartManager).calculate(
                    CartCalculatorParams(
                        if (AppPreferences.orderDetails.usingPoints) AppPreferences.regionSettings.client.points else 0.0f,
                        if (AppPreferences.orderDetails.usingPoints) AppPreferences.externalBonusPoints else null,
                        sendShippingType = true
                    )
                )
                // Each discount amount is rounded to two places with HALF_UP before it becomes a
                // string. For example, 12.345 becomes "12.35" and 7 becomes "7.00".
                val discounts = (cart.discountsList as Iterable<Discount>).map { (code, type, amount, useDiscount) ->
                    PromoAction(
                        code,
                        type,
                        amount.setScale(2, RoundingMode.HALF_UP).toString(),
                        useDiscount
                    )
                }
                // The people count is null unless the person-count feature is on, whatever the
                // user entered.
                val peopleCount = if (AppPreferences.isPersonCountEnabled) details.peopleCount else null
                val paymentType = details.paymentMethod?.type
                // Only "online_card" and "sbp" carry a binding, the saved card or the SBP binding.
                // A null or any other type sends null.
                val paymentBinding = when (paymentType) {
                    "online_card" -> details.card
                    "sbp" -> details.sbpBinding
                    else -> null
                }
                val totalPrice = cart.totalPrice
                val hasTotalPrice = totalPrice.isPositive()
                val itemsPrice = cart.itemsPrice
                // When a certificate leaves nothing to pay, the payment method is sent as
                // "certificate" with no binding, whatever the user picked.
                val paymentMethod = if (!hasTotalPrice && cart.certificateDiscount.isPositive()) {
                    OrderPaymentMethod("certificate", null)
                } else {
                    OrderPaymentMethod(details.paymentMethod?.type, paymentBinding)
                }
                var desiredAt = details.desiredAt
                // The current region is looked up in the cached list. If it is missing, a Region
                // carrying only that id is built, so region is never null here.
                val regionRepository = calculator.c as RegionRepository
                val region = (regionRepository.regionsCache.getDataSync() as Iterable<Region>)
                    .firstOrNull { it.id == regionRepository.getRegionId() }
                    ?: Region(regionRepository.getRegionId())
                // The shipping type defaults to DELIVERY when none is chosen.
                val orderOnTime = region.getShippingMethod(details.shippingType ?: ShippingType.DELIVERY)?.orderOnTime
                // With time intervals enabled the end of the chosen interval is sent
                if (orderOnTime != null && orderOnTime.timeIntervalsEnabled && desiredAt != null) {
                    // The interval minutes are converted to seconds, so desiredAt is in seconds.
                    // For example, 1000 with a 30-minute interval becomes 1000 + 1800 = 2800. The
                    // shift applies only when a time was chosen.
                    desiredAt = desiredAt + orderOnTime.intervalMinutes * 60
                }
                val cartId = details.cartId
                // The change amount goes out as a string, or null when none is set.
                val changeFor = details.changeFor?.toString()
                val shippingDetails = AppPreferences.orderDetails
                // The pickup point is filled only for PICKUP, and the address only for DELIVERY.
                // The geozone object is always present: it is empty for non-delivery types and
                // holds the address's geozone id for delivery.
                val shippingMethod = ShippingMethod(
                    id = shippingDetails.shippingMethodId,
                    type = shippingDetails.shippingType,
                    point = if (shippingDetails.shippingType == ShippingType.PICKUP) PickupPoint().apply {
                        // A pickup order with no saved point is sent with point id 0.
                        id = shippingDetails.pickupPoint?.id ?: 0L
                    } else null,
                    address = if (shippingDetails.shippingType == ShippingType.DELIVERY) AddressJson(
                        address = shippingDetails.address?.address(),
                        city = shippingDetails.address?.city,
                        street = shippingDetails.address?.street,
                        building = shippingDetails.address?.building,
                        entrance = shippingDetails.address?.entrance,
                        floor = shippingDetails.address?.floor,
                        apartment = shippingDetails.address?.apartment,
                        intercom = shippingDetails.address?.intercom,
                        comment = shippingDetails.address?.comment,
                        coordinates = shippingDetails.address?.coordinates
                    ) else null,
                    geozone = if (shippingDetails.shippingType == ShippingType.DELIVERY) {
                        GeozoneJson(
                            shippingDetails.address?.geozoneId
                        )
                    } else {
                        GeozoneJson()
                    }
                )
                // Trimming turns a blank comment into an empty string, while a missing comment
                // stays null.
                val comment = details.comment?.trim()
                // The arguments are positional, so their order must match the request constructor
                // exactly. The money fields are all rounded to two places with HALF_UP, like the
                // discounts.
                val request = OrderCreationRequest(
                    cartId,
                    peopleCount,
                    comment,
                    changeFor,
                    shippingMethod,
                    paymentMethod,
                    OrderBonusPoints(cart.pointsUsed, cart.pointsExpected),
                    totalPrice.setScale(2, RoundingMode.HALF_UP)?.toString(),
                    itemsPrice.setScale(2, RoundingMode.HALF_UP)?.toString(),
                    cart.discount.setScale(2, RoundingMode.HALF_UP)?.toString(),
                    cart.deliveryPrice.setScale(2, RoundingMode.HALF_UP)?.toString(),
                    details.certificate?.code,
                    cart.certificateDiscount.setScale(2, RoundingMode.HALF_UP)?.toString(),
                    discounts,
                    promoCodes,
                    desiredAt
                )
                // The request Single is wrapped three times. The two inner layers attach
                // OrderActionHandler with indexes 0 and 1 on the same orderStore. The outer layer
                // attaches a new instance with index 3, whose branch takes a Throwable.
                ChainOperator(
                    ChainOperator(
                        PeekOperator(
                            orderStore.api.createOrder(request).applySchedulers(),
                            DelegatingCallback(OrderActionHandler(orderStore, 0), 2),
                            1
                        ),
                        DelegatingCallback(OrderActionHandler(orderStore, 1), 3),
                        1
                    ),
                    LambdaAdapter(OrderCreationLambda(dependencies, 3), 14),
                    0
                )
            }

            else -> {
                // A null or non-Throwable argument fails this cast.
                val error = p1 as Throwable
                val dependencies = this.dependencies
                // Only an ApiError with a non-empty body is examined. Any other error skips all
                // updates and still returns Unit.
                if (error is ApiError) {
                    val body = error.body
                    if (!body.isNullOrEmpty()) {
                        val createOrderError =
                            JsonHelper.parseOrNull(dependencies.moshi, body, CreateOrderError::class.java) as CreateOrderError?
                        if (createOrderError != null) {
                            val calculatedOrder = createOrderError.calculatedOrder
                            if (calculatedOrder != null) {
                                val calculationRepository = dependencies.menuRepository
                                val store = calculationRepository.store
                                // The server's calculated order is handed to the database query
                                // executor, and menuCache is then pushed EmptyInstance so its
                                // subscribers reload.
                                store.database.queryExecutor.execute(SharedRunnable(calculatedOrder, 28, store))
                                calculationRepository.menuCache.onNext(EmptyInstance.INSTANCE)
                            }
                        }
                        // Storing the server's total and the recalculated used and expected points
                        // feeds the next cart calculation that has points enabled, through
                        // AppPreferences.externalBonusPoints.
                        if (error.code == ApiErrorCode.BONUS_POINTS_CHANGED_EXTERNALLY && createOrderError != null) {
                            val pointsUsed = createOrderError.calculatedOrder!!.bonusPoints.pointsUsed
                            val pointsExpected = createOrderError.calculatedOrder!!.bonusPoints.pointsExpected
                            val totalBonusPoints = createOrderError.totalBonusPoints
                            AppPreferences.externalBonusPoints =
                                ExternalBonusPoints(totalBonusPoints, pointsUsed, pointsExpected)
                        }
                        val geoZone = createOrderError?.geoZone
                        if (geoZone != null) {
                            // The geozone values are copied into the saved address and persisted
                            // only when an address exists. Without one, nothing is stored.
                            val details = AppPreferences.orderDetails
                            val address = details.address
                            if (address != null) {
                                address.geozoneId = geoZone.id
                                address.restaurantId = geoZone.restaurantId
                                address.minDeliveryPrice = geoZone.minDeliveryPrice
                                address.minOrderPriceForPaidDelivery = geoZone.minOrderPriceForPaidDelivery
                                address.deliveryPrice = geoZone.deliveryPrice
                                address.deliveryTime = geoZone.deliveryTime
                                // The timestamp is in milliseconds and marks when the geozone data
                                // was refreshed.
                                address.timestamp = System.currentTimeMillis()
                                AppPreferences.setOrderDetails(details)
                                // The geozone id and restaurant id are each saved separately, and
                                // only when not null, after setOrderDetails has run.
                                address.geozoneId?.let {
                                    AppPreferences.preferences.edit()
                                        .putLong("LAST_GEO_ZONE_ID", it.toLong()).apply()
                                }
                                address.restaurantId?.let {
                                    AppPreferences.setGeoZoneRestaurantId(it.toLong())
                                }
                            }
                        }
                    }
                }
                // The error is not rethrown here, so Unit comes back whether or not any update
                // happened.
                Unit
            }

        }
}
