/*
 * Routes clicks on the cart screen by mode: 0 starts checkout, 1 closes the screen, and any other
 * value submits the promo-code field.
 */
package app.cart.list

import android.content.Intent
import android.view.View
import app.dispatch.LambdaAdapter as ConsumerAdapter
import app.data.TelegramAuthRepository
import app.di.AppComponent
import app.errors.ErrorConsumer
import app.ui.KeyboardUtils
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.CartEventHandler

class CartClickListener(
		val activity: CartActivity,
		val mode: Int
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (mode) {
			0 -> {
				app.logging.LogUtils.logFormat("logGoToCheckoutButtonClicked")
				// The region request below is started but not awaited; the login branch runs right
				// after subscribing.
				val cartManager = (App.instance.component() as AppComponent).cartManager.get()
				val checkoutSingle = (App.instance.component() as AppComponent).regionRepository.get().currentRegion().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
				val mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
				val observer = observers.CallbackObserver(ConsumerAdapter(CartEventHandler(cartManager, 1), 17), 1, ErrorConsumer(26))
				try {
					checkoutSingle.observeOn(mainThread).subscribe(observer)
				} catch (e: NullPointerException) {
					throw e
				} catch (e: Throwable) {
					throw com.mapbox.maps.extension.style.layers.a_2.i(e, "subscribeActual failed", e)
				}
				if (!TelegramAuthRepository.isLoggedIn()) {
					// When logged out, the auth screen opens with request code 83 for the
					// activity's result handling. When logged in, the unauthorized calculator is
					// cleared before recalculation.
					activity.startActivityForResult(Intent(activity, AuthActivity::class.java), 83)
				} else {
					activity.cartManager.unauthorizedCalculator = null
					activity.presenter.recalculateCart()
				}
			}
			1 -> {
				// The event is logged with no parameters before the screen finishes.
				AnalyticsEvents.logEvent("closed cart by cross", null)
				activity.finish()
			}
			else -> {
				// Null text is sent as an empty string, and the keyboard is hidden whatever the
				// check does.
				activity.presenter.checkPromoCode(activity.binding.promoInput.text?.toString() ?: "")
				KeyboardUtils.hideKeyboard(activity, activity.binding.promoInput)
			}
		}
	}
}
