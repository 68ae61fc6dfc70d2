/*
 * Wraps a list of ErrorJson entries and defaults to an empty list when constructed without one.
 */
package com.telvavik.deliveryguru.data.api.models

class ErrorResponse(val errors: List<ErrorJson> = emptyList())
