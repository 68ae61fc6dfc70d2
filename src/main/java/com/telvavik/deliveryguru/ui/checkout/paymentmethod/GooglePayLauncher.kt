package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import activityresult.ActivityResultController
import app.ui.base.BaseActivity
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.SingleEmitter
import app.checkout.payment.PaymentResultListener

class GooglePayLauncher(
    private val host: BaseActivity,
    val activityResultController: ActivityResultController,
    private val moshi: Moshi
) {

    /**
     * Receives a String result; it stays null until a caller sets it, so results are dropped until
     * then.
     */
    var callback: ((String) -> Unit)? = null

    /**
     * The checkout presenter's handler of the payment data, set when the presenter is made.
     */
    var dataHolder: ((Any?) -> Unit)? = null

    val activity: BaseActivity
        get() = host

    private val paymentClient: PaymentsClient

    init {
        // Uses the production environment, so real payments are charged rather than test ones.
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .setTheme(WalletConstants.THEME_LIGHT)
            .build()
        // Built once per launcher and tied to the host activity.
        paymentClient = Wallet.getPaymentsClient(host, walletOptions)

        // 102 is the request code under which the Google Pay result arrives
        activityResultController.listeners[102] = PaymentResultListener(this)
    }

    /**
     * Tells the emitter whether Google Pay can take a card payment on this device; a failed check
     * is passed on as an error.
     */
    fun isReadyToPay(emitter: SingleEmitter<Boolean>) {
        val request = IsReadyToPayRequest.fromJson(
            "{\"apiVersion\":2,\"apiVersionMinor\":0,\"allowedPaymentMethods\":[{\"type\":\"CARD\",\"parameters\":" +
                "{\"allowedAuthMethods\":[\"PAN_ONLY\",\"CRYPTOGRAM_3DS\"],\"allowedCardNetworks\":[\"MASTERCARD\",\"VISA\"]}}]}"
        )
        paymentClient.isReadyToPay(request).addOnCompleteListener { task ->
            if (task.isSuccessful) emitter.onSuccess(task.result) else emitter.onError(task.exception ?: IllegalStateException())
        }
    }

    /**
     * Opens the Google Pay sheet for the request given as JSON; the result arrives under request
     * code 102.
     */
    fun requestPayment(requestJson: String) {
        val request = PaymentDataRequest.fromJson(requestJson)
        AutoResolveHelper.resolveTask(paymentClient.loadPaymentData(request), host, 102)
    }
}
