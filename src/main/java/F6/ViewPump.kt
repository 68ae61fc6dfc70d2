/*
 * Runs an inflation request through an ordered interceptor list, and a FallbackInterceptor is
 * always appended after the caller's interceptors. intercept2 calls the first entry with an
 * InterceptorHelper that is given the whole list, index 1 and the request.
 */
package F6

import io.github.inflationx.viewpump.internal.FallbackInterceptor
import pipeline.InterceptorHelper

class ViewPump constructor(interceptors: List<Interceptor>) {
    val injectContext = true

    val fallbackEnabled = true

    val interceptors = (interceptors + FallbackInterceptor()).toMutableList()

    fun intercept2(request: ViewInflateRequest): ViewInflateResult {
        // The list starts with at least the fallback entry, so this can only throw if entries are
        // later removed from the mutable list.
        if (interceptors.size <= 0) {
            throw AssertionError("no interceptors added to the chain")
        }

        return interceptors[0].intercept(InterceptorHelper(interceptors, 1, request))
    }

    companion object {
        var instance: ViewPump? = null

        val holder = ViewPumpHolder

        init {
            // Lazy holder for the reflective fallback creator
            lazy(ReflectiveFallbackCreator.instance)
        }
    }
}
