/*
 * Runs the screen shown once an order has been placed. onCreate resets per-order checkout state,
 * then passes the order id from the intent extras to presenter.createOrder. showOrder is the
 * CheckoutView callback that receives a region and an order. It fills the success text, wires the
 * track button, sends a purchase analytics event built from the order and stores the payment
 * method. hasCard is captured in onCreate and read later in showOrder.
 */
package com.telvavik.deliveryguru.ui.checkout

import android.os.Bundle
import app.cart.list.GeneratedActivityBase as BaseActivity
import com.bumptech.glide.d_2
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import core.ActivityOrderSuccessBinding
import dagger.hilt.android.AndroidEntryPoint
import numbers.isValidDiscount
import presentation.CheckoutView
import app.checkout.OrderCreationPresenter
import app.checkout.onTrackOrderClick
import app.data.PromoCodeRepository
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class CheckoutSuccessActivity : BaseActivity(2), CheckoutView {
    @Inject lateinit var presenter: OrderCreationPresenter

    @Inject lateinit var promoCodesRepository: PromoCodeRepository

    private lateinit var binding: ActivityOrderSuccessBinding

    /**
     * True when the saved order details held a card as the screen opened; it is used only to label
     * online card payments as CardBinding rather than Card in the analytics event.
     */
    private var hasCard: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOrderSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backIbnSuccess.setOnClickListener {
            finish()
        }
        hasCard = AppPreferences.orderDetails.card != null
        // Stored promo codes are cleared now that the order exists.
        promoCodesRepository.clearPromoCodes()

        /**
         * After order is placed, we need:
         * * save Address for further order
         * * reload the cart
         * * clear OrderDetails so that scheduling time is not shown next time you come to checkout
         */
        AppPreferences.run {
            saveAddress(getAddress2())

            cartManager.reloadCart()
            // Card is left untouched, while points, comment, scheduled time, person count (back to
            // 1) and certificate return to their defaults.
            orderDetails = orderDetails.apply {
                usingPoints = false
                comment = ""
                desiredAt = null
                peopleCount = 1
                certificate = null
            }
        }

        // If the intent has no extras, or the lookup yields null, an IllegalStateException ends
        // onCreate before the presenter is called.
        val orderId: Long = intent.extras?.let { d_2.A(it, "PARAM_ORDER_ID") }
            ?: throw IllegalStateException()
        presenter.createOrder(orderId)
    }

    override fun showOrder(region: Region, order: Order) {
        // The track button gets its listener only once an order arrives, because the click needs
        // the region passed in here.
        binding.trackOrderButton.setOnClickListener {
            presenter.onTrackOrderClick(region)
        }

        val time = intent.extras?.let { d_2.A(it, "PARAM_DELIVERY_TIME") }
            ?: throw IllegalStateException()
        // A positive delivery time selects the scheduled message and is converted from
        // milliseconds to whole minutes, so 5400000 becomes 90. Zero or less uses the plain
        // success text.
        val orderText =
            if (time > 0) getString(R.string.order_success_scheduled, order.number, TimeUnit.MILLISECONDS.toMinutes(time))
            else getString(R.string.order_success, order.number)
        binding.orderInfo.text = orderText

        var promoCode = Order.Certificate()
        var percent = 0
        var discount = BigDecimal.ZERO
        var promoName: String? = null

        // Online card becomes CardBinding or Card depending on hasCard. Unknown types pass through
        // unchanged, and a missing payment method gives null.
        val paymentType: String? = when(order.paymentMethod?.type) {
            "online_card" -> if (hasCard) "CardBinding" else "Card"
            "offline_card" -> "CardOffline"
            "cash" -> "Cash"
            else -> order.paymentMethod?.type
        }
        val amount: BigDecimal = order.totalPrice
        val shipping: ShippingType? = order.shippingMethod?.type

        // MenuItemQuantity counts entries in items and gifts (3 items and 1 gift give 4).
        // ServingQuantity comes from totalItemCount instead.
        val orderTotal = order.items.size + order.gifts.size
        val ordersTotal = order.totalItemCount()
        val persons = order.peopleCount

        // Only the first discount is reported. With none, the flag is 0, and percent, total and
        // name stay 0, zero and null.
        val isDiscountAvailable = if (order.discounts.isNotEmpty()) 1 else 0
        if (order.discounts.isNotEmpty()) {
            promoName = order.discounts[0].name
            percent = order.discounts[0].percent
            discount = order.discounts[0].discount
        }

        promoCode = order.certificate

        // ShipmentMethod calls toString on a nullable value, so a missing shipping method is sent
        // as the text null.
        val orderMap = mutableMapOf<String, Any?>(
            "PaymentMethod" to paymentType,
            "Sum" to amount,
            "OrderNumber" to order.number,
            "ShipmentMethod" to shipping.toString().lowercase(Locale.ROOT),
            "MenuItemQuantity" to orderTotal,
            "ServingQuantity" to ordersTotal,
            "Persons" to persons,
            "isDiscountAvailable" to isDiscountAvailable,
            "DiscountPercent" to percent,
            "DiscountName" to promoName,
            "DiscountTotal" to discount
        )
        // Certificate code and balance are added only when isValidDiscount accepts the
        // certificate's discount; the balance is sent as a string.
        if (promoCode.discount.isValidDiscount()) {
            orderMap["\u0421ertificateCode"] = promoCode.code
            orderMap["\u0421ertificateBalance"] = promoCode.discount.toString()
        }
        AnalyticsEvents.sendEvent("purchase", orderMap)

        // The payment method is saved only when it has a type, so an order without one leaves the
        // stored method unchanged.
        if (order.paymentMethod?.type != null) {
            AppPreferences.setPaymentMethod(order.paymentMethod)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
