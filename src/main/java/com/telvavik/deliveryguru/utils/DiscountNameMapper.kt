/*
 * Maps a discount to its plain name; joinDiscountNames passes it as the transform.
 */
package com.telvavik.deliveryguru.utils

import com.telvavik.deliveryguru.cartmanager.Discount
import kotlin.jvm.internal.Lambda

object DiscountNameMapper : Lambda<String>(1), (Discount) -> String {
    override fun invoke(p1: Discount): String {
        return p1.name
    }
}
