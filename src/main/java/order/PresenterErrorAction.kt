/*
 * Updates the presenter's view according to kind: 0 toggles the hint, while every other kind logs
 * a throwable and then shows an error.
 */
package order

import order.OrderDetailsView as RestaurantCardListener

class PresenterErrorAction(val presenter: OrderDetailsPresenter, val kind: Int) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                // The hint is shown when the value is false and hidden when it is true.
                val show = value as Boolean
                (presenter.view as RestaurantCardListener).setHintVisible(!show)
            }
            1 -> {
                val throwable = value as Throwable
                // Kind 1 hides the loading state before it shows the error.
                app.logging.LogUtils.logError(throwable)
                presenter.let {
                    (it.view as RestaurantCardListener).hideLoading()
                    (it.view as RestaurantCardListener).showError(throwable)
                }
            }
            else -> {
                val throwable = value as Throwable
                app.logging.LogUtils.logError(throwable)
                presenter.let {
                    // Every other kind, such as the 2 that OrderDetailsPresenter passes, removes
                    // callback 0 and calls showLoadError instead.
                    it.removeCallback(0)
                    (it.view as RestaurantCardListener).showLoadError(throwable)
                }
            }
        }
    }
}
