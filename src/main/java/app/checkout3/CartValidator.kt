/*
 * Turns the current cart into a validation request, sends it, and joins the validation result with
 * a fresh fetch of saved payment cards. validateCart reads totals and discounts from
 * CartManager.calculate, line items from CartManager.items, and the shipping type and address from
 * AppPreferences. The response then passes through a chain of kind-numbered adapters for error
 * mapping, side effects and result handling. showError reports the first error of a failure to
 * analytics.
 */
package app.checkout3

import app.checkout3.AppResponseMapper as ResponseMapper
import io.reactivex.rxjava3.core.Observable
import com.telvavik.deliveryguru.data.api.models.CartValidationRequest
import com.telvavik.deliveryguru.data.api.models.ErrorJson
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppUtils.sumModifierPrices
import app.network.ApiError
import com.telvavik.deliveryguru.data.api.ApiService
import app.cart.CartCalculatorParams
import app.cart.CartManager
import app.messaging.CheckoutCoordinator
import app.data.PaymentBindingRemover
import app.format.toApiPrice
import app.functions.CombinedFunction
import app.menu2.MenuItemStore
import app.menu2.MenuRepository
import app.rx.applySchedulers
import app.tags.FunctionAdapter
import java.text.DecimalFormat

class CartValidator(
    val api: ApiService,
    val orderRepository: MenuItemStore?,
    val cartManager: CartManager,
    val menuRepository: MenuRepository,
    val moshi: com.squareup.moshi.Moshi,
    val localSettings: CheckoutCoordinator?,
    val paymentRepository: PaymentBindingRemover
) {
    /**
     * The analytics event and the cart calculation run when this method is called, before any
     * subscription. The returned Observable emits at most one item, because zip pairs the
     * validation stream with the single cards result.
     */
    fun validateCart(
        promoCodes: List<PromoCode>,
        isDeliveryFree: Boolean
    ): Observable<*> {
        AnalyticsEvents.sendEvent("validation request sent", null)
        val cartState = cartManager.calculate(CartCalculatorParams())
        val orderDetails = AppPreferences.orderDetails
        // coordinates are only sent for delivery orders
        val latitude: Double?
        val longitude: Double?
        if (orderDetails.shippingType == ShippingType.DELIVERY) {
            // A delivery order whose address or coordinates are missing sends 0.0 for both values
            // rather than null; other shipping types send null.
            latitude = orderDetails.address?.coordinates?.latitude ?: 0.0
            longitude = orderDetails.address?.coordinates?.longitude ?: 0.0
        } else {
            latitude = null
            longitude = null
        }
        val appliedDiscounts =
            cartState.discountsList.map { discount ->
                val id = discount.id
                val name = discount.name
                val price = discount.discount
                // Forcing the '.' separator keeps the string locale-independent: 12.5 becomes
                // "12.50" and 3 becomes "3.00", even where the default locale uses a comma.
                val format = DecimalFormat("0.00")
                val symbols = format.decimalFormatSymbols
                symbols.decimalSeparator = '.'
                format.decimalFormatSymbols = symbols
                CartValidationRequest.PromoAction(
                    id = id,
                    name = name,
                    discount = format.format(price.toDouble()),
                    percent = discount.percent
                )
            }
        // Only items whose isSelectable() is true are sent, and the line price comes from
        // sumModifierPrices over the menu item and its cart modifiers.
        val items =
            cartManager.items.filter { item -> item.isSelectable() }.map { item ->
                val price = sumModifierPrices(item.menuItem, item.cartRecord.modifiers)
                val id = item.menuItem.id
                val count = item.cartRecord.count
                val format = DecimalFormat("0.00")
                val symbols = format.decimalFormatSymbols
                symbols.decimalSeparator = '.'
                format.decimalFormatSymbols = symbols
                CartValidationRequest.MenuItem(
                    id = id,
                    count = count,
                    price = format.format(price.toDouble()),
                    modifiers = item.cartRecord.modifiers.mapNotNull { modifier ->
                        item.menuItem.findModifier(modifier.id)
                            ?.let { md ->
                                val modifierFormat = DecimalFormat("0.00")
                                val modifierSymbols = modifierFormat.decimalFormatSymbols
                                modifierSymbols.decimalSeparator = '.'
                                modifierFormat.decimalFormatSymbols = modifierSymbols
                                val mod =
                                    CartValidationRequest.Modifier(
                                        id = md.id,
                                        price = modifierFormat.format(md.price.toDouble()),
                                        count = modifier.quantity,
                                        quantitative = md.quantitative,
                                        master = md.master
                                    )
                                mod
                            }
                    }
                )
            }
        val cartApi = CartValidationRequest(
            promoActions = appliedDiscounts,
            menuItems = items,
            itemsPrice = cartState.itemsPrice.toApiPrice(),
            totalPrice = cartState.totalPrice.toApiPrice(),
            totalDiscount = cartState.discount.toApiPrice(),
            promocodes = promoCodes.map { it.code },
            latitude = latitude,
            longitude = longitude
        )
        // Request errors are replaced by what ValidationErrorMapper emits, so the doOnNext,
        // doOnError and map steps below see that mapped stream.
        val validation = api.validateCart(cartApi).toObservable().onErrorResumeNext(ValidationErrorMapper(this))
        val withResponse = validation.doOnNext(
            FunctionAdapter(ValidationResponseConsumer(this), 2)
        )
        val withError = withResponse.doOnError(
            FunctionAdapter(CartValidationCallback(this, 0), 3)
        )
        val handled = withError.map(
            FunctionAdapter(ValidationResultHandler(this, isDeliveryFree), 4)
        )
        // Errors left after the map step become an Observable through CartValidationCallback kind
        // 1, and each result is expanded by kind 2 with no limit on concurrent inner streams.
        val recovered = handled.onErrorResumeNext { FunctionAdapter(CartValidationCallback(this, 1), 5).apply(it) as Observable<Any> }
        val merged = recovered.flatMap({ FunctionAdapter(CartValidationCallback(this, 2), 6).apply(it) as Observable<Any> }, Int.MAX_VALUE)
        // cards are refreshed together with the validation result
        val cards = paymentRepository.api.getCards().applySchedulers()
        // Cards are stored by mapper kind 18 before kind 16 maps the result, and a failed fetch is
        // replaced by the Single that kind 17 returns.
        val savedCards = cards.doOnSuccess(ResponseMapper(18, false))
        val mappedCards = savedCards.map(ResponseMapper(16, false))
        val safeCards = mappedCards.onErrorResumeNext { ResponseMapper(17, false).apply(it) as io.reactivex.rxjava3.core.Single<Any> }
        // zip emits only after both sides have produced an item and combines them with
        // CombinedFunction kind 28; kind 29 then runs on each combined value.
        val zipped = Observable.zip(merged, safeCards.toObservable(), CombinedFunction(28))
        return zipped.doOnNext(CombinedFunction(29))
    }

    /**
     * An ApiError with an empty error list is reported with the fields of a default ErrorJson,
     * together with the error's HTTP status.
     */
    fun showError(error: ApiError) {
        val errorResponse = error.errors.firstOrNull() ?: ErrorJson()
        val code = errorResponse.code
        val title = errorResponse.title
        val description = errorResponse.description
        AnalyticsEvents.reportValidationError(code, error.httpStatus, title, description)
    }
}
