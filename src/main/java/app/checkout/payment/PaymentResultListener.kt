/*
 * Routes the activity result of a Google Pay request by its result code. RESULT_OK reads
 * PaymentData from the intent and hands it to processPayment; a null intent or null payment data
 * is only logged. A cancel is logged as info, an AutoResolveHelper error logs its status code and
 * message, and any other code is ignored. equals and hashCode rest on a function reference to the
 * launcher's onPaymentResult, so two listeners for the same launcher compare equal.
 */
package app.checkout.payment

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.logging.LogUtils
import app.result.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.GooglePayLauncher
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class PaymentResultListener(@JvmField val launcher: GooglePayLauncher) :
    ResultCallback, FunctionAdapter {

    override fun onResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val paymentData = data?.let { PaymentData.getFromIntent(it) }
                if (paymentData != null) {
                    // launchWhenStarted holds the work until the activity's lifecycle is at least
                    // STARTED, so processPayment never runs while the activity is stopped.
                    launcher.activity.lifecycleScope.launchWhenStarted { processPayment(launcher, paymentData) }
                } else {
                    LogUtils.error("Payment data is null")
                }
            }
            Activity.RESULT_CANCELED -> LogUtils.info("Payment cancelled")
            AutoResolveHelper.RESULT_ERROR -> {
                val status: Status? = AutoResolveHelper.getStatusFromIntent(data)
                if (status != null) LogUtils.error("Google pay error. Status = ${status.statusCode} ${status.statusMessage}")
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> = FunctionReferenceImpl(
        2, launcher, GooglePayLauncher::class.java,
        "onPaymentResult", "onPaymentResult(ILandroid/content/Intent;)V", 0
    )

    override fun equals(other: Any?): Boolean =
        other is ResultCallback && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
