/*
 * Sends the Google Pay token for the presenter's selected order to the backend and hands the reply
 * to the presenter's handlers. The presenter is reached through launcher.dataHolder, so a null
 * holder does nothing. A missing order or unparsable payment JSON is logged and stops the flow.
 * Otherwise the token's UTF-8 bytes are Base64 encoded and the progress view is shown. The request
 * then runs on the IO scheduler, and its result is delivered on the main thread.
 */
package app.checkout.payment

import android.util.Base64
import app.checkout.method.PaymentErrorHandler
import app.checkout.CheckoutPresenter as PaymentMethodPresenter
import app.checkout2.CheckoutView as PaymentMethodView
import app.checkout.method.PaymentSuccessHandler
import app.cart.orderbutton.MenuItemListener
import app.json.PaymentRequestSerializer as JsonUtils
import app.logging.LogUtils
import rx.RxSingles
import com.google.android.gms.wallet.PaymentData
import com.telvavik.deliveryguru.data.api.models.ShippingMethod
import com.telvavik.deliveryguru.data.api.models.payment.PaymentDataJson
import com.telvavik.deliveryguru.data.api.models.payment.PaymentToken
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.GooglePayLauncher
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy

internal fun processPayment(launcher: GooglePayLauncher, paymentData: PaymentData) {
    launcher.dataHolder?.let { callback ->
        val viewModel = (callback as MenuItemListener).target as PaymentMethodPresenter
        val selectedOrder = viewModel.selectedOrder
        if (selectedOrder == null) {
            LogUtils.error("order is null")
        } else {
            val json: PaymentDataJson? =
                JsonUtils.parseOrNull(viewModel.moshi, paymentData.toJson(), PaymentDataJson::class.java)
            if (json == null) {
                LogUtils.error("Payment data is null")
            } else {
                val token = json.paymentMethodData.tokenizationData.token
                LogUtils.debug("google pay token received")
                val encodedToken = Base64.encodeToString(token.toByteArray(Charsets.UTF_8), 0)

                val shippingMethod: ShippingMethod? = selectedOrder.shippingMethod
                // Only a DELIVERY shipping method takes the saved address's delivery time, with 0
                // when none is set. Any other type, or a null shipping method, gives 0.
                val deliveryTime = if (shippingMethod?.type == ShippingType.DELIVERY) {
                    AppPreferences.orderDetails.address?.deliveryTime ?: 0L
                } else {
                    0L
                }

                (viewModel.view as PaymentMethodView).showProgress()
                val orderId = selectedOrder.id
                // Errors go to PaymentErrorHandler. A success goes to PaymentSuccessHandler
                // together with the order and the delivery time computed above.
                val disposable = RxSingles.asSingle(
                    viewModel.checkoutInteractor.api.sendGooglePayToken(PaymentToken(encodedToken), orderId)
                )
                    .subscribeOn(AppSchedulers.ioScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = PaymentErrorHandler(viewModel, 8),
                        onSuccess = PaymentSuccessHandler(viewModel, selectedOrder, deliveryTime)
                    )
                // Adding the subscription to the presenter's disposables ties its cleanup to
                // theirs.
                viewModel.disposables.add(disposable)
            }
        }
    }
}
