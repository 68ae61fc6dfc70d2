package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import activityresult.ActivityResultController
import app.ui.base.BaseActivity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.squareup.moshi.Moshi
import app.checkout.payment.PaymentResultListener

class GooglePayLauncher(
    private val host: BaseActivity,
    private val activityResultController: ActivityResultController,
    private val moshi: Moshi
) {

    /**
     * Receives a String result; it stays null until a caller sets it, so results are dropped until
     * then.
     */
    var callback: ((String) -> Unit)? = null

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

}
