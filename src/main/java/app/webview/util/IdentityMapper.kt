/*
 * An RxJava Function that returns its argument itself; apply ignores kind.
 */
package app.webview.util

import io.reactivex.rxjava3.functions.Function

/**
 * The function part of ResourceParser: hands each value on unchanged, whatever the kind. The
 * address presenters pass the geocoder's answers through it.
 */
class IdentityMapper(val kind: Int) : Function<Any, Any> {

    override fun apply(obj: Any): Any {
        return obj
    }
}
