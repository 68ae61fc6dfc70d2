/*
 * Builds the CartView's CartPresenter while the view is being constructed. The cart manager and
 * schedulers come from the app component reached through generatedComponent(), and the presenter
 * gets the activity's lifecycle.
 */
package com.telvavik.deliveryguru.ui.widget.cartview

import android.content.Context
import android.util.AttributeSet
import app.di.AppComponent2
import app.restaurant.BaseComponentView
import app.ui.base.BaseActivity
import cart.CartPresenter

/**
 * What Hilt generates as the base of [CartView]: fills its injected presenter once, on
 * construction, from the component of the activity holding it.
 */
abstract class BaseCartView(context: Context, attrs: AttributeSet?) : BaseComponentView(context, attrs, 0, 0) {

    init {
        inject()
    }

    private fun inject() {
        // The flag makes any later call return at once, so a view never gets a second presenter.
        if (injected) return
        injected = true
        val component = generatedComponent() as AppComponent2
        // The activity recorded in the component must be a BaseActivity, or this cast throws.
        val activity = component.dependencies.activity as BaseActivity
        (this as CartView).presenter = CartPresenter(
            component.appComponent.cartManager.get(),
            component.appComponent.schedulers.get(),
            activity.lifecycle,
        )
    }
}
