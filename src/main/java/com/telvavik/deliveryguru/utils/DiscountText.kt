package com.telvavik.deliveryguru.utils

import app.util2.PriceFormat
import com.telvavik.deliveryguru.cartmanager.Discount
import dynamite.AppContainer

/**
 * The discount amount as the cart shows it beside the discount's name, e.g. "-150 ₽".
 */
val Discount.localizedName: String
    get() = "-" + PriceFormat.formatPrice(AppContainer.getContext(), discount)
