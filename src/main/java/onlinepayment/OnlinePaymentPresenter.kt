/*
 * Drives the online payment screen through two independent server requests. Each request runs on
 * the io scheduler, and its result is delivered on the Android main thread to the CartViewListener
 * view. loadPaymentInfo registers a rerun of itself before it sends its request.
 * checkPaymentStatus sends one status request per call. Both subscriptions go into the shared
 * disposables.
 */
package onlinepayment

import app.data.OrderStore
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.data.api.models.OnlinePaymentInfoRequest
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rx.RxSingles
import state.CartViewListener

/**
 * Online payment of an order: asks the server for the payment form of the order, then polls the
 * payment status once the form has been sent.
 */
class OnlinePaymentPresenter(
    val schedulers: AppSchedulers,
    val orderStore: OrderStore,
    val api: ApiService
) : BasePresenter<CartViewListener>() {

    /**
     * The binding flag comes from the order details, so a card picked to be saved is bound with
     * this payment.
     */
    fun loadPaymentInfo(orderId: Long) {
        // Registers a lambda that reruns this same load with the same orderId; both outcomes below
        // call removeCallback(0) once the request ends.
        addCallback { loadPaymentInfo(orderId) }
        val request = OnlinePaymentInfoRequest(AppPreferences.orderDetails.createPaymentBinding)
        disposables.add(
            RxSingles.wrap(api.getPaymentInfo(orderId, request))
                .subscribeOn(schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    removeCallback(0)
                    view.onPaymentInfoReceived(it)
                }, {
                    removeCallback(0)
                    view.onError(it)
                })
        )
    }

    /**
     * Unlike loadPaymentInfo, no callback is registered, and errors go to onPaymentStatusError
     * instead of onError; each call sends exactly one status request, so polling means calling it
     * again.
     */
    fun checkPaymentStatus(orderId: Long) {
        disposables.add(
            RxSingles.wrap(api.getPaymentStatus(orderId))
                .subscribeOn(schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.onPaymentStatusReceived(it)
                }, {
                    view.onPaymentStatusError(it)
                })
        )
    }
}
