/*
 * A button view that owns its own presenter, built from the app component's providers, and takes
 * calculator results from the screen; the presenter turns them into button info that
 * showButtonInfo draws, and it sees the view only between attach and detach.
 */
package com.telvavik.deliveryguru.ui.cart.orderbutton

import android.content.Context
import android.util.AttributeSet
import app.cart.CalculatorResult
import app.cart.orderbutton.BaseView
import app.cart.orderbutton.CartOrderButtonInfo
import app.cart.orderbutton.CartOrderButtonPresenter
import app.di.AppComponent
import app.util2.PriceFormat as PriceFormatter
import com.google.android.material.button.MaterialButton
import com.telvavik.deliveryguru.R
import dynamite.AppContainer

/**
 * Order button of the cart. It shows the cart total while the restaurant takes orders, and that it
 * is closed otherwise; the state is recomputed by [CartOrderButtonPresenter].
 */
class CartOrderButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs), BaseView {

    private val presenter: CartOrderButtonPresenter

    init {
        // The cast requires the container's component to be an AppComponent; otherwise inflating
        // the button throws.
        val appComponent = AppContainer.component().component() as AppComponent
        presenter = CartOrderButtonPresenter(
            appComponent.schedulers.get(),
            appComponent.cartManager.get(),
            appComponent.regionRepository.get(),
        )
    }

    fun setCalculatorResult(calculatorResult: CalculatorResult) {
        // Results go into the presenter's updates stream; text and enabled state change only in
        // showButtonInfo, not here.
        presenter.updates.onNext(calculatorResult)
    }

    override fun showButtonInfo(info: CartOrderButtonInfo) {
        // Off while ordering isn't possible now: no shipping method chosen, or outside its hours
        // with no pre-order slot.
        isEnabled = info.isWorking
        text = if (info.isWorking) {
            // E.g. a total of 1250 is passed through PriceFormatter for this context and put into
            // the cart_order_button string.
            context.getString(R.string.cart_order_button, PriceFormatter.format(context, info.calculatorResult.totalPrice))
        } else {
            context.getString(R.string.cart_order_button_closed)
        }
    }

    // The presenter only updates the button while it is on screen.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView(this)
    }
}
