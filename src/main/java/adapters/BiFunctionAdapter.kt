/*
 * Zips two Rx values by returning the second unchanged.
 */
package adapters

import io.reactivex.rxjava3.functions.BiFunction

/**
 * The Rx zipper of the login's reload (kind 14): once both sources have succeeded, only the second
 * value, the reloaded profile, is passed on.
 */
class BiFunctionAdapter(val kind: Int, val flag: Boolean) : BiFunction<Any, Any, Any> {

    /**
     * first, kind and flag never affect the result.
     */
    override fun apply(first: Any, second: Any): Any = second
}
