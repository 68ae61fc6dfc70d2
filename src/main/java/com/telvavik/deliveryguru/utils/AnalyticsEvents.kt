/*
 * Builds analytics events from cart, banner, error, order, menu and map actions. Most reporters
 * send their events through sendEvent, which reports to AppMetrica and, when a tracker key is
 * configured, also to MyTracker. Most reporters fill a LinkedHashMap, so parameters keep insertion
 * order in the logs. checkoutState is not an event itself: it turns a cart and region into a code
 * that the cart event handler reports. updateCartItem is asynchronous, and the shipping-type
 * reporters read the stored order details at call time.
 */
package com.telvavik.deliveryguru.utils

import app.errors.ErrorConsumer as MultiCallback
import app.cart.CartItem
import app.cart.CartManager
import app.data.local.MenuItem2
import app.menu.CallbackAdapter
import com.my.tracker.MyTracker
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.BannerActionType
import com.telvavik.deliveryguru.data.api.models.CertificateResponse
import com.telvavik.deliveryguru.data.api.models.ErrorJson
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppPreferences as CheckoutNavigation
import com.telvavik.deliveryguru.entity.ShippingType
import events.CartItemUpdater
import pricing.minOrderSum as minimumOrderPrice
import io.appmetrica.analytics.AppMetrica
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.logging.LogUtils.log
import mapping.destinationType
import app.network.ApiError

object AnalyticsEvents {

    // -1: restaurants closed, 0: below the minimum order, 1: delivery possible, 2: pickup only
    @JvmStatic
    fun checkoutState(cart: CartManager, region: Region): Int {
        // A closed region returns -1 before the cart is calculated at all.
        return when {
            !region.restaurantsWorking() -> {
                -1
            }
            else -> {
                val calculated = cart.calculateDefault()
                val delivery = region.getShippingMethod(ShippingType.DELIVERY)
                val pickup = region.getShippingMethod(ShippingType.PICKUP)
                val minimumFreeDeliveryPrice = minimumOrderPrice(region)
                // The lower threshold is the smaller of the region minimum and the pickup minimum,
                // so a cart that only qualifies for pickup is not counted as below the minimum.
                // Without a pickup method, the region minimum alone applies.
                val minimum = if (pickup != null) {
                    minimumFreeDeliveryPrice.min(pickup.minOrderPrice)
                } else {
                    minimumFreeDeliveryPrice
                }
                // Example with a region minimum of 500 and a pickup minimum of 300: a total of 250
                // gives 0, and 400 gives 2 because it reaches 300 but not 500. A total of 600
                // gives 1 when delivery exists.
                if (calculated.totalPrice.compareTo(minimum) < 0) {
                    0
                } else {
                    // Without a delivery method, every cart that passes the first check reports 2,
                    // whatever its total.
                    if (delivery == null || calculated.totalPrice.compareTo(minimumFreeDeliveryPrice) < 0) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
    }

    @JvmStatic
    fun reportHttpError(eventName: String, error: ApiError) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["HTTPStatus"] = error.httpStatus
        // Only the first entry of the error list is reported. With an empty list, the event
        // carries just the HTTP status.
        val errors: List<ErrorJson> = error.errors
        if (!errors.isEmpty()) {
            val e = errors[0]
            params["WarningCode"] = e.code
            params["Title"] = e.title
            params["Desription"] = e.description
        }
        sendEvent(eventName, params)
    }

    @JvmStatic
    fun reportBannerClick(
        bannerID: Long,
        bannerIndex: Int,
        actionType: BannerActionType?,
        actionTarget: String?
    ) {
        log("banner Clicked order:->$bannerID")
        // BannerOrder is 1-based, so the banner at index 0 is reported as 1.
        val param: MutableMap<String, Any?> = mutableMapOf(
            "BannerId" to bannerID,
            "BannerOrder" to (bannerIndex + 1)
        )
        // Without an action type, only the noclick flag is added and actionTarget is dropped. With
        // one, destinationType maps the type to a value using the component's Moshi instance.
        if (actionType != null) {
            param["DestinationType"] = App.instance
                .component()
                .moshi()
                .destinationType(actionType)
            param["Destination"] = actionTarget
        } else {
            param["noclick"] = 1
        }
        sendEvent("banner tap", param)
    }

    @JvmStatic
    fun updateCartItem(item: CartItem, screen: ScreenName, source: String) {
        // Nothing is sent synchronously. The current region is loaded on the io scheduler and
        // delivered on the main thread to a CallbackAdapter wrapping a CartItemUpdater built from
        // the screen, item and source. Errors go to the error consumer instead.
        App.instance
            .component()
            .let { (it as app.di.AppComponent).regionRepository() }
            .currentRegion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CallbackAdapter(
                    CartItemUpdater(screen, item, source, 5),
                    18
                ), MultiCallback(26)
            )
    }

    @JvmStatic
    fun decreaseCartItem(cartItem: CartItem, screen: ScreenName) {
        // Minus and plus taps differ only in the source label passed to updateCartItem.
        updateCartItem(cartItem, screen, "tap on minus")
    }

    @JvmStatic
    fun increaseCartItem(cartItem: CartItem, screen: ScreenName) {
        updateCartItem(cartItem, screen, "tap on plus")
    }

    @JvmStatic
    fun reportValidationError(
        code: String?,
        httpStatus: Int,
        title: String?,
        description: String?
    ) {
        // Uses the same parameter keys as reportHttpError, but every value comes straight from the
        // arguments and may be null.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["HTTPStatus"] = httpStatus
        params["WarningCode"] = code
        params["Title"] = title
        params["Desription"] = description
        sendEvent("got validation error", params)
    }

    @JvmStatic
    fun reportCertificateInfo(response: CertificateResponse, message: String, action: String?) {
        // mapOf keeps a null action as a value, and the certificate balance is sent in its string
        // form.
        sendEvent(
            "certificate info alert",
            mapOf(
                "\u0421ertificateCode" to response.certificate.code,
                "\u0421ertificateBalance" to response.certificate.balance.toString(),
                "Text" to message,
                "Action" to action
            )
        )
    }

    @JvmStatic
    fun reportOrderDeleted(orderCount: Int, orderNumber: String, isSwipe: Boolean) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["OrderNumber"] = orderNumber
        params["OrdersQuantity"] = orderCount
        params["WayToDelete"] = if (isSwipe) "BySwipe" else "ByCounter"
        sendEvent("delete order", params)
    }

    @JvmStatic
    fun reportFirstItemAdded(menuItem: MenuItem2, contentType: Long?) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        // The price goes out as a string, the currency is fixed, and contentType may be null.
        params["af_price"] = menuItem.price.toString()
        params["af_currency"] = "RUB"
        params["af_content_id"] = menuItem.id
        params["af_content_type"] = contentType
        sendEvent("first item added to cart", params)
    }

    @JvmStatic
    fun reportAddToCart(menuItem: MenuItem2, screen: ScreenName?, cartItemOrder: Int) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        // The screen object itself is stored; MyTracker receives it through toString.
        params["WhereIs"] = screen
        params["CartItemOrder"] = cartItemOrder
        params["MenuItemPrice"] = menuItem.price.toString()
        params["MenuItemID"] = menuItem.id
        params["MenuItemName"] = menuItem.name
        // isVariable is 1 when the item has modifier groups, otherwise 0.
        params["isVariable"] = if (menuItem.hasModifierGroups()) 1 else 0
        sendEvent("add to cart", params)
    }

    @JvmStatic
    fun reportRecommendationAddedFromCart(menuItem: MenuItem2) {
        // Shares its keys with reportRecommendationAddedFromSearch; only the event name differs.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["Menu item price"] = menuItem.price.toString()
        params["Menu item id"] = menuItem.id
        params["Menu item name"] = menuItem.name
        sendEvent("add recommendation to cart from cart", params)
    }

    @JvmStatic
    fun reportRecommendationAddedFromSearch(menuItem: MenuItem2) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["Menu item price"] = menuItem.price.toString()
        params["Menu item id"] = menuItem.id
        params["Menu item name"] = menuItem.name
        sendEvent("add recommendation to cart from search", params)
    }

    @JvmStatic
    fun reportOpenMap(location: String?) {
        val state: ShippingType? = CheckoutNavigation.orderDetails().shippingType
        // Any shipping type other than DELIVERY, including none stored, is reported as pickup.
        val previousType = if (state == ShippingType.DELIVERY) "delivery" else "pickup"
        sendEvent("open map", mapOf("location" to location, "previousType" to previousType))
    }

    @JvmStatic
    fun reportAddressPickerOpened(source: String) {
        sendEvent("address picker opened", mapOf("source" to source))
    }

    @JvmStatic
    fun reportMenuAddressPressed() {
        // A missing shipping type counts as DELIVERY, so the parameter is the lowercased enum
        // name, for example delivery.
        var type: ShippingType? = CheckoutNavigation.orderDetails().shippingType
        if (type == null) {
            type = ShippingType.DELIVERY
        }
        sendEvent("menu address pressed", mapOf("type" to type.name.lowercase()))
    }

    @JvmStatic
    fun reportDishDetailsOpened(screen: ScreenName?, menuItem: MenuItem2) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["WhereIs"] = screen
        params["MenuItemID"] = menuItem.id
        params["MenuItemName"] = menuItem.name
        params["isVariable"] = if (menuItem.hasModifierGroups()) 1 else 0
        sendEvent("opened dish details", params)
    }

    // source: 1 is the menu, 2 is the map with its tabs
    @JvmStatic
    fun reportDeliveryTypeSelected(shippingType: ShippingType, source: Int, isOptimistic: Boolean) {
        // Identity comparison works for enum constants, and every non-DELIVERY type reports the
        // pickup event.
        val event: String =
            if (shippingType === ShippingType.DELIVERY) "delivery type delivery selected" else "delivery type pickup selected"
        val style: String =
            if (source == 2) "tabs" else CheckoutNavigation.menuDeliveryTypeStyle
        // Only sources 1 and 2 are accepted. Any other value throws NullPointerException after the
        // style preference has already been read.
        val location: String = if (source == 1) "menu" else {
            if (source == 2) "map" else throw NullPointerException()
        }
        sendEvent(
            event, mapOf(
                "isActive" to isOptimistic,
                "location" to location,
                "menu delivery type style" to style
            )
        )
    }

    fun logEvent(eventName: String, params: Map<String, Any?>?) = sendEvent(eventName, params)

    @JvmStatic
    fun sendEvent(eventName: String, params: Map<String, Any?>?) {
        log("Metrica event: [" + eventName + "], params=" + params)
        // AppMetrica always receives the event with the raw params, even when they are null.
        AppMetrica.reportEvent(eventName, params)

        val mytrackerId = App.instance.getString(R.string.mytracker_key)
        // MyTracker is used only when its key string resource is non-empty.
        if (mytrackerId.isNotEmpty()) {
            val stringParams =
                params?.mapValues { it.value.toString() }
            log("MyTracker event: [$eventName], params=$params")
            MyTracker.trackEvent(eventName, stringParams)
        }
    }
}
