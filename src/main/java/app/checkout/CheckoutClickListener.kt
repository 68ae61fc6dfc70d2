/*
 * Handles the two certificate buttons on the checkout screen. Action 0 reads the typed code, hides
 * the keyboard and asks the presenter to apply it as a user action. Any other action logs a
 * deletion event with the stored certificate's code and balance, then opens the delete dialog.
 */
package app.checkout

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.checkout.CertificateUiHelper as CertificateController
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences

class CheckoutClickListener(val owner: CertificateController, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                with(owner) {
                    // The field is read at click time, so an empty field sends an empty string to
                    // the presenter.
                    val code = (binding.certificateEditText as AppCompatEditText).text.toString()
                    with(checkoutHolder.activity) {
                        keyboardHelper.hide()
                        presenter.applyCertificate(
                            code = code,
                            fromUser = true
                        )
                    }
                }
            }

            else -> {
                val certificate = AppPreferences.orderDetails.certificate
                // Logging is skipped when no certificate is stored, but the delete dialog below
                // still opens.
                if (certificate != null) {
                    AnalyticsEvents.logEvent(
                        "delete certificate",
                        mapOf(
                            Pair("\u0421ertificateCode", certificate.code),
                            Pair("\u0421ertificateBalance", certificate.balance.toString())
                        )
                    )
                }
                // The dialog gets a callback that does nothing.
                owner.showDeleteDialog(EmptyUnitAction)
            }

        }
    }
}
