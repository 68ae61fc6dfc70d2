/*
 * Wraps a silent menu load on the presenter as a retry action.
 */
package app.cart.menu

class LoadMenuFunction(private val receiver: MenuPresenter) : () -> Unit {
    override fun invoke() = receiver.loadMenu(true)
}
