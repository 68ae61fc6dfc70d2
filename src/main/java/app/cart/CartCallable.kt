/*
 * Runs a cart job by mode inside a database transaction: mode 0 loads the cart through
 * CartRunnable and publishes its state, any other mode drops records with count zero or less.
 */
package app.cart

import java.util.concurrent.Callable

class CartCallable(private val owner: CartManager, private val mode: Int) : Callable<Unit> {

    override fun call() {
        when (mode) {
            0 -> {
                // load
                val runnable = CartRunnable(owner, 0)
                owner.database.runInTransaction(runnable)
                // Runs only after the transaction has finished filling owner.items.
                owner.publishCartState(false)
            }

            else -> {
                // remove empty records
                val runnable = CartRunnable(owner, 1)
                owner.database.runInTransaction(runnable)
            }
        }
    }

}
