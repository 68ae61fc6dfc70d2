/*
 * Runs one lookup by id as a Callable, so the work happens only when call is invoked; kinds 0 and
 * 1 ask the menu store for an item, any other kind asks the order store for an order.
 */
package app.menu2

import java.util.concurrent.Callable

import app.data.OrderStore as OrderRepository

/**
 * target must match kind: a MenuRepository for 0 and 1, an OrderRepository otherwise, or the cast
 * throws ClassCastException.
 */
class QueryCallable(
    private val target: Any,
    private val argument: Long,
    private val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            0 -> {
                val repository: MenuRepository = target as MenuRepository
                return repository.store.findItem(argument)
            }
            1 -> {
                val repository: MenuRepository = target as MenuRepository
                return repository.store.findItem(argument)
            }
            else -> {
                val orderRepository: OrderRepository = target as OrderRepository
                return orderRepository.findOrder(argument)
            }
        }
    }
}
