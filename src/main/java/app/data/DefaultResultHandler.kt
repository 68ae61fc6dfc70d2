/*
 * Turns an incoming Throwable into a replacement Single. Kind 0 (returnFalse) yields a Single of
 * false; any other kind, including returnUnit's 1, yields a Single of the empty instance.
 */
package app.data

import com.telvavik.deliveryguru.utils.EmptyInstance

class DefaultResultHandler(
    private val arity: Int,
    val kind: Int
) : (Any?) -> Any? {

    companion object {
        @JvmField
        val returnFalse = DefaultResultHandler(1, 0)

        @JvmField
        val returnUnit = DefaultResultHandler(1, 1)
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The value must be a Throwable or a ClassCastException is thrown; the error is
                // then dropped and the replacement value is emitted.
                value as Throwable
                return io.reactivex.rxjava3.core.Single.just(false)
            }
            else -> {
                value as Throwable
                return io.reactivex.rxjava3.core.Single.just(EmptyInstance.INSTANCE)
            }
        }
    }

}
