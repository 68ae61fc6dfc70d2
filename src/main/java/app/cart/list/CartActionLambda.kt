/*
 * Runs one of several cart-screen actions against the CartActivity it holds, chosen by the mode
 * given at construction. Modes 0 and 2 recalculate the cart. Modes 5 and 7 go back. Mode 6 and any
 * unlisted mode apply the selected promo code. Modes 3 and 4 open the address picker for pickup or
 * delivery. Mode 1 shows progress, loads discounts from the promo code repository on the io
 * scheduler, delivers results to presenter callbacks on the main thread, and registers the
 * subscription with the presenter's disposables.
 */
package app.cart.list

import app.dispatch.LambdaAdapter as ConsumerAdapter
import app.bridge.AddressPickerIntentFactory as AddressIntents
import android.content.Context
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.utils.AppSchedulers as RxSchedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins as SharedStatics
import addresspicker.ServiceType as DeliveryMode
import io.reactivex.rxjava3.exceptions.Exceptions as Fatal
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainScheduler
import observers.CallbackObserver
import app.cart.list.CartEvents as CartScreen
import app.cart.list.CartTaskRunnable as PresenterAction
import app.cart.list.CartPresenterCallback as PresenterConsumer

class CartActionLambda(
        private val cartActivity: CartActivity,
        private val mode: Int
) : () -> Unit {
    override fun invoke() {

                val v: CartActivity = cartActivity
                when (mode) {
                    0 -> v.presenter.recalculateCart()
                    1 -> {
                        val b_ = v.presenter
                        (b_.view as CartScreen).showProgress()
                        val a_ = b_.promoCodesRepository.calculateDiscounts()
                        val a_1 = a_.subscribeOn(RxSchedulers.io())
                        val e_ = MainScheduler.mainThread()
                        val w_ = PresenterAction(b_, 1)
                        val y_ = PresenterConsumer(b_, 0)
                        val r_ = ConsumerAdapter(11, y_)
                        val d_ = CallbackObserver(r_, 0, w_)
                        // A NullPointerException from subscribe passes through unchanged. Fatal
                        // errors are rethrown by throwIfFatal. Any other throwable is reported to
                        // the RxJava plugin error handler and then rethrown inside a
                        // NullPointerException whose cause is the original.
                        try {
                            a_1.observeOn(e_).subscribe(d_)
                        } catch (e: NullPointerException) {
                            throw e
                        } catch (e: Throwable) {
                            Fatal.throwIfFatal(e)
                            SharedStatics.onError(e)
                            val e1: Throwable = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                            e1.initCause(e)
                            throw e1
                        }
                        // This is reached only when subscribe returned normally. Adding the
                        // observer lets the presenter dispose the discount request along with its
                        // other subscriptions.
                        b_.disposables.add(d_)
                    }
                    2 -> v.presenter.recalculateCart()
                    3 -> {
                        val c_: DeliveryMode = DeliveryMode.PICKUP
                        val ctx: Context = v
                        // Modes 3 and 4 build the same picker intent and differ only in the
                        // delivery mode passed.
                        ctx.startActivity(AddressIntents.createAddressPickerIntent(ctx, true, true, false, c_))
                    }
                    4 -> {
                        val c_: DeliveryMode = DeliveryMode.DELIVERY
                        val ctx: Context = v
                        ctx.startActivity(AddressIntents.createAddressPickerIntent(ctx, true, true, false, c_))
                    }
                    5 -> v.goBack()
                    6 -> v.presenter.applySelectedPromoCode()
                    7 -> v.goBack()
                    else -> v.presenter.applySelectedPromoCode()
                }

    }
}
