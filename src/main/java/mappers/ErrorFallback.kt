/*
 * Combines the emitted list and the captured ApiError into one OrdersResult. A value that is not a
 * List fails the cast.
 */
package mappers

import app.network.ApiError
import app.network.OrdersResult

/**
 * Serves a cached list in place of a failed load: the list goes on with the API error beside it,
 * so the screen shows the cache and reports the failure.
 */
class ErrorFallback(val kind: Int, val error: ApiError) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = OrdersResult(value as List<*>, error)
}
