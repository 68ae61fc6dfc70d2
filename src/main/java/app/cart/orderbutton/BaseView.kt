/*
 * Implementers must render whatever CartOrderButtonInfo arrives; it is the view's sole callback.
 */
package app.cart.orderbutton

import moxy.MvpView

/**
 * View of [CartOrderButtonPresenter]; it gets the recomputed button state on each change.
 */
interface BaseView : MvpView {
    fun showButtonInfo(info: CartOrderButtonInfo)
}
