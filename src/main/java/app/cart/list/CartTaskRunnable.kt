package app.cart.list

import io.reactivex.rxjava3.functions.Action as a_2
import app.cart.list.PromoCodePresenter as CartPresenter

class CartTaskRunnable(
    private val owner: CartPresenter,
    private val kind: Int,
) : a_2 {

    override fun run() {
        val f = owner
        // Kind 0 notifies the view and then refreshes the cart; every other kind only hides the
        // progress.
        when (kind) {
            0 -> {
                (f.view as CartEvents).notifyRefresh()
                f.refreshCart()
            }
            else -> {
                (f.view as CartEvents).hideProgress()
            }
        }
    }
}
