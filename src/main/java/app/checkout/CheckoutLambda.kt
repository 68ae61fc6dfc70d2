/*
 * Bundles the checkout screen's deferred actions into one function object, so dialogs and click
 * handlers can pass CheckoutLambda(activity, index) wherever a () -> Unit is expected. Each index
 * maps to a navigation step, a presenter call or an Rx chain. Cases 5 and 6 refresh the cart on
 * the presenter's io scheduler, deliver results on the main thread to PresenterCallback instances
 * and register the observer in presenter.disposables. Indices 4, 8 and 10 all open the address
 * picker, and 0 and every unlisted index launch payment.
 */
package app.checkout

import android.content.Intent
import com.mapbox.maps.extension.style.layers.a_2
import com.telvavik.deliveryguru.entity.Certificate
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.EmptyInstance
import app.dispatch.LambdaAdapter as ConsumerAdapter
import observers.CallbackObserver
import app.checkout.CartResultHandler as PresenterCallback
import app.menu.CallbackAdapter
import app.bridge.AddressPickerIntentFactory as AddressPickerHelper
import io.reactivex.rxjava3.core.Flowable as FlowSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThread

class CheckoutLambda(
    val activity: CheckoutActivity, val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> activity.activityLauncher.launchPayment()
            // Together the two flags start splash in a new task and clear the existing one, so the
            // checkout back stack is dropped.
            1 -> activity.startActivity(Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            2 -> activity.restartActivity(Intent(activity, MenuActivity::class.java))
            3 -> {
                val presenter = activity.presenter
                // The cart is reset before the menu opens.
                presenter.cartManager.reset()
                presenter.view.openMenu()
            }
            4 -> {
                activity.startActivity(AddressPickerHelper.createAddressPickerIntent(activity, true))
                AnalyticsEvents.reportOpenMap("checkout")
            }
            5 -> {
                val presenter = activity.presenter
                // Order matters here: concatMapSingle subscribes to the next source only after the
                // previous one succeeds, so discounts are calculated after the cart refresh. If
                // the refresh fails, they are not calculated at all. toSingleDefault gives the
                // discount step EmptyInstance.INSTANCE to emit on completion, so toList hands a
                // two-element list to PresenterCallback index 11. Errors go to the path built on
                // index 12.
                val sources = arrayOf(
                    presenter.cartManager.refresh(),
                    presenter.promoCodesRepository.calculateDiscounts().toSingleDefault(EmptyInstance.INSTANCE)
                )
                val arraySource = FlowSource.fromArray(*sources)
                val buffered = arraySource.concatMapSingle({ it }, FlowSource.bufferSize())
                val combined = buffered.toList()
                // subscribeOn runs the work on the io scheduler, and observeOn below brings the
                // results back to the main thread.
                val scheduled = combined.subscribeOn(presenter.appSchedulers.io())
                val mainThread = MainThread.mainThread()
                val onSuccess = PresenterCallback(presenter, 11)
                val successConsumer = ConsumerAdapter(29, onSuccess)
                val onError = PresenterCallback(presenter, 12)
                val errorCallback = CallbackAdapter(onError, 0)
                val observer = CallbackObserver(successConsumer, 1, errorCallback)
                // Null pointer errors pass through, anything else is wrapped
                try {
                    scheduled.observeOn(mainThread).subscribe(observer)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    throw a_2.i(e, "subscribeActual failed", e)
                }
                // Registering the observer lets the presenter dispose this request along with its
                // other subscriptions.
                presenter.disposables.add(observer)
                // loadCartItems runs right away, not after the refresh finishes, because subscribe
                // returns without waiting.
                activity.presenter.loadCartItems()
            }
            6 -> {
                val presenter = activity.presenter
                // This refreshes the cart only, without the discount step of case 5. Results go to
                // PresenterCallback indices 6 and 7.
                val source = presenter.cartManager.refresh()
                val scheduled = source.subscribeOn(presenter.appSchedulers.io())
                val mainThread = MainThread.mainThread()
                val onSuccess = PresenterCallback(presenter, 6)
                val successConsumer = ConsumerAdapter(25, onSuccess)
                val onError = PresenterCallback(presenter, 7)
                val errorConsumer = ConsumerAdapter(26, onError)
                val observer = CallbackObserver(successConsumer, 1, errorConsumer)
                // Null pointer errors pass through, anything else is wrapped
                try {
                    scheduled.observeOn(mainThread).subscribe(observer)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    throw a_2.i(e, "subscribeActual failed", e)
                }
                presenter.disposables.add(observer)
            }
            7 -> {
                // The cart is cleared before the screen closes.
                activity.presenter.cartManager.clear()
                activity.finish()
            }
            8 -> {
                activity.startActivity(AddressPickerHelper.createAddressPickerIntent(activity, true))
                AnalyticsEvents.reportOpenMap("checkout")
            }
            9 -> {
                val presenter = activity.presenter
                // Re-applies the stored certificate's code with false as the second argument.
                // Without a stored certificate, nothing happens.
                val certificate: Certificate? = AppPreferences.orderDetails.certificate
                if (certificate != null) {
                    presenter.applyCertificate(certificate.code, false)
                }
            }
            10 -> {
                activity.startActivity(AddressPickerHelper.createAddressPickerIntent(activity, true))
                AnalyticsEvents.reportOpenMap("checkout")
            }
            // Indices 11 to 14 are single calls with no extra handling.
            11 -> activity.validateCheckoutForm()
            12 -> activity.presenter.createOrder()
            13 -> activity.presenter.refreshCheckout()
            14 -> activity.presenter.setUsingPoints(true)
            else -> activity.activityLauncher.launchPayment()
        }
    }
}
