/*
 * A BiFunction for Rx zip that builds a pair from its two untyped arguments.
 */
package app.registrar

import app.checkout.PairFactory
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import io.reactivex.rxjava3.functions.BiFunction

/**
 * The zipper of the order-created screen: kind 9 joins the region and the created order into the
 * (region, order) pair that OrderResultHandler takes apart.
 */
class ComponentHandler(val kind: Int) : BiFunction<Any, Any, Any> {

    /**
     * Region must come first and Order second; any other order or type fails with
     * ClassCastException.
     */
    override fun apply(first: Any, second: Any): Any = PairFactory.invoke(first as Region, second as Order)
}
