/*
 * Side step on a successful validation that sends each warning to analytics and returns Unit.
 */
package app.checkout3

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.utils.AnalyticsEvents

/**
 * Reports each warning of a successful validation the way [CartValidator.showError] reports a
 * failed one, with the HTTP status of the successful response.
 */
class ValidationResponseConsumer(private val validator: CartValidator) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val response = p1 as CartValidationResponse
        for (warning in response.warnings) {
            // Status 200 is fixed for every warning; a response without warnings reports nothing.
            AnalyticsEvents.reportValidationError(warning.code, 200, warning.title, warning.description)
        }
        return Unit
    }
}
