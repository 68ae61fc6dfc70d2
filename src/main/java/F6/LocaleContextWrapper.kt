/*
 * Wraps a Context so that a request for the layout inflater service returns one inflater, built on
 * first request by DispatchingLambda(12, this) without locking. Every other service name goes to
 * the wrapped context.
 */
package F6

import android.content.Context
import android.content.ContextWrapper
import app.dispatch.DispatchingLambda
import support.WrapperFactory

class LocaleContextWrapper(context: Context) : ContextWrapper(context) {
    private val inflater by lazy(LazyThreadSafetyMode.NONE, DispatchingLambda(12, this))

    override fun getSystemService(name: String): Any? {
        if ("layout_inflater" == name) {
            return inflater
        }
        return super.getSystemService(name)
    }

    companion object {
        @JvmField
        val inflaterCache = WrapperFactory(5)
    }
}
