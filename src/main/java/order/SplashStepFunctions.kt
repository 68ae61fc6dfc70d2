/*
 * Supplies RxJava function steps whose results ignore the content of their inputs: the
 * one-argument form always gives false, and the four-argument form always gives Unit.
 */
package order

import com.telvavik.deliveryguru.data.api.models.GeozoneResponse
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function4

/**
 * The splash screen's kinds of [ResultHandler]: kind 8 joins the four startup sources into one
 * signal, kinds 9 and 10 turn a resolved address into "the map is not needed".
 */
class SplashStepFunctions(val kind: Int) : Function<Any, Any>, Function4<Any, Any, Any, Any, Any> {

    override fun apply(t: Any): Any {
        // Kinds 9 and 10 only check that a geozone came back; the address is usable, so no map.
        val geozone = t as GeozoneResponse
        // The cast still throws ClassCastException for anything other than a GeozoneResponse.
        return false
    }

    override fun apply(number: Any, first: Any, second: Any, unit: Any): Any {
        val id = number as Long
        val firstValue = first as Unit
        val secondValue = second as Unit
        // The casts fail on values of other types; otherwise the result is always Unit.
        return Unit
    }
}
