/*
 * A mapper that logs its stored error and wraps the input list in Banners, the same way for every
 * kind.
 */
package callbacks

import app.banners.Banners
import app.logging.LogUtils
import com.telvavik.deliveryguru.data.api.models.Banner
import io.reactivex.rxjava3.functions.Function as ValueMapper

/**
 * Maps cached data after a failed request; kind 1: the cached banners stand in for the ones that
 * failed to load, and the error is only logged.
 */
class ThrowableCallback(val kind: Int, val error: Throwable) : ValueMapper<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        // Runs on every apply, so a reused instance logs the same error again.
        LogUtils.logError(error)
        return Banners(t as List<Banner>)
    }
}
