/*
 * Extension members on AppPreferences that pass straight through to its own getters and setters,
 * giving the checkout code one set of names for them; nothing here caches, so each read comes from
 * AppPreferences.
 */
package com.telvavik.deliveryguru.ui.checkout

import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer
import com.telvavik.deliveryguru.data.api.models.ShippingMethods
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.utils.AppPreferences

/**
 * The stored checkout choices as the checkout screen reads them: the order details being filled
 * in, the remembered payment method, the delivery address and the pickup restaurant.
 */
fun AppPreferences.getOrderDetails(): OrderDetails = orderDetails

fun AppPreferences.saveOrderDetails(details: OrderDetails) = setOrderDetails(details)

fun AppPreferences.getCurrentAddress(): Address? = getAddress2()

fun AppPreferences.getShippingMethods(): ShippingMethods? = getShippingMethods2()

/**
 * Reading and writing go through paymentMethod and setPaymentMethod, so assigning null passes null
 * to setPaymentMethod.
 */
var AppPreferences.savedPaymentMethod: PaymentMethod?
    get() = paymentMethod
    set(value) = setPaymentMethod(value)

/**
 * Read again from isPersonCountEnabled on every access.
 */
val AppPreferences.peopleCountEnabled: Boolean
    get() = isPersonCountEnabled

val AppPreferences.restaurant: RestaurantFromServer?
    get() = selectedRestaurant

// The signed-in user's token; null when nobody is signed in.
val AppPreferences.user: String?
    get() = authToken.ifEmpty { null }
