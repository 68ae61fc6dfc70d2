package app.ui.callbacks

import order.OrderDetailsPresenter as OrderDetailPresenter
import app.ui.base.BasePresenter

/**
 * Repeats a load on [owner]: mode 0 reloads the menu, any other mode reloads the order details.
 */
class DeferredToggleAction(
    private val owner: BasePresenter<*>,
    private val orderId: Long,
    private val flag: Boolean,
    private val mode: Int,
) : () -> Unit {

    /**
     * This action is registered as the callback that repeats the load with the same flag and id.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                // The cast fails if a mode 0 action was built with any owner other than a
                // MenuPresenter.
                val presenter = owner as MenuPresenter
                presenter.subscribeMenu(flag, orderId)
            }
            else -> {
                val detail = owner as OrderDetailPresenter
                detail.loadOrderDetails(flag, orderId)
            }
        }
    }
}
