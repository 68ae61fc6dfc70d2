/*
 * Wraps the Pair constructor as a two-argument function reference that pairs an order with a menu,
 * either of which may be null; pairFactory is the shared instance.
 */
package app.cart.list

import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.entity.Menu
import kotlin.jvm.internal.FunctionReferenceImpl

class OrderMenuPairFactory(
		arity: Int,
		ownerClass: Class<*>,
		name: String,
		signature: String,
		flags: Int
) : FunctionReferenceImpl(arity, ownerClass, name, signature, flags), Function2<Order?, Menu?, Any?> {
	override fun invoke(p1: Order?, p2: Menu?): Pair<Order?, Menu?> {
		return p1 to p2
	}

	companion object {
		@JvmField
		val pairFactory = OrderMenuPairFactory(2, Pair::class.java, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 0)
	}
}
