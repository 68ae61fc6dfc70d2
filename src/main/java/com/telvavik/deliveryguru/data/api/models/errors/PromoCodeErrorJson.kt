/*
 * Wraps an optional PromoCodeError under the promocode key, so both levels may be null.
 */
package com.telvavik.deliveryguru.data.api.models.errors

class PromoCodeErrorJson(
        val promocode: PromoCodeError? = null
)
