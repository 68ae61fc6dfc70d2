/*
 * Routes a one-argument call to a CartManager by caseIndex. Case 4 parses the calculator reply
 * with Moshi, installs a new calculator built from it and republishes the cart in the background.
 * Any other case reads the argument as a Boolean, may first keep the current calculator as the
 * unauthorized one, and then loads the calculator again.
 */
package app.cart

import app.cart.list.CartCalculatorParams
import app.json.PaymentRequestSerializer
import app.logging.LogUtils
import com.telvavik.deliveryguru.data.api.models.CalculatorResponse
import kotlin.jvm.internal.FunctionReferenceImpl
import okhttp3.ResponseBody

/**
 * Bound function reference on a CartManager; [caseIndex] 4 takes the calculator reply, 5 a change of
 * the login state.
 */
class CartManagerCallback(
		arity: Int,
		receiver: Any?,
		ownerClass: Class<*>,
		name: String,
		signature: String,
		flags: Int,
		val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function1<Any?, Any?> {

	override fun invoke(p1: Any?): Any? {
		val cartManager = receiver as CartManager
		when (caseIndex) {
			4 -> {
				p1 as ResponseBody
				LogUtils.log("handleCalculatorResponse")
				// string() reads the whole body. A reply that parses to null is replaced by a
				// default CalculatorResponse.
				val calcResponse = PaymentRequestSerializer.fromJson(cartManager.moshi, p1.string(), CalculatorResponse::class.java) as CalculatorResponse?
						?: CalculatorResponse()
				// The calculator is rebuilt from the current cart; an absent response falls back
				// to a default CalculatorResponse.
				cartManager.calculator = CartCalculatorParams(cartManager.moshi, calcResponse.function, calcResponse.serverContext.value)
				cartManager.publishCartState(true)
			}
			else -> {
				// When p1 is true the current calculator is kept as the unauthorized one before
				// resubscribing; both paths resubscribe.
				if (p1 as Boolean) {
					cartManager.unauthorizedCalculator = cartManager.calculator
				}
				cartManager.subscribeLayers()
			}
		}
		// Unit is returned to meet the Function1 contract.
		return Unit
	}
}
