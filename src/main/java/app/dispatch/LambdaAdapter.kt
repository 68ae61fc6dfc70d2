/*
 * Lets one Kotlin function be passed to RxJava as a Consumer or a Function: both methods call the
 * delegate with the incoming value, and apply casts the result to the type that kind selects.
 */
package app.dispatch

import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import io.reactivex.rxjava3.functions.Function as ValueFunction
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import io.reactivex.rxjava3.core.Observable as ObservableChain
import io.reactivex.rxjava3.core.ObservableSource as StreamSource
import io.reactivex.rxjava3.core.SingleSource

/**
 * Wraps a one-argument function so it can be passed where a consumer or a mapping function is expected.
 */
@Suppress("UNCHECKED_CAST")
class LambdaAdapter(@JvmField val kind: Int, delegate: Any?) : ValueConsumer<Any>, ValueFunction<Any, Any> {
	/**
	 * The cast runs at construction, so a delegate that is not a one-argument function fails here
	 * rather than on first use.
	 */
	@JvmField
	val delegate: (Any?) -> Any? = delegate as (Any?) -> Any?

	constructor(delegate: Any?, kind: Int) : this(kind, delegate)

	override fun accept(arg: Any) {
		when (kind) {
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 14, 16, 17, 18, 20, 22, 23, 24, 25, 26, 27, 28 -> delegate(arg)
			else -> delegate(arg)
		}
	}

	override fun apply(arg: Any): Any {
		return when (kind) {
			// Kinds 11, 12, 13, 15 and 19 cast to the listed types, and any other kind casts to
			// Observable.
			11 -> delegate(arg) as SingleSource<*>
			12 -> delegate(arg) as StreamSource<*>
			13 -> delegate(arg) as ObservableChain<*>
			15 -> delegate(arg) as CartValidationResponse
			19 -> delegate(arg) as List<Any?>
			else -> delegate(arg) as ObservableChain<*>
		}
	}
}
