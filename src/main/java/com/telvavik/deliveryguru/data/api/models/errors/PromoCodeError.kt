/*
 * Error detail with an optional message; with no Json annotation, the property name is its key.
 */
package com.telvavik.deliveryguru.data.api.models.errors

class PromoCodeError(
        val message: String? = null
)
