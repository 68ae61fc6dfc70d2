/*
 * Handles the two clicks on the SMS code screen: type 0 requests a new code, and any other type
 * focuses the code input.
 */
package auth

import android.view.View
import com.telvavik.deliveryguru.utils.AnalyticsEvents

internal class CodeClickListener(private val view: SmsCodeView, private val type: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (type) {
            0 -> {
                // Incremented before the event is sent, so the first resend reports 1.
                view.resendCounter += 1
                AnalyticsEvents.sendEvent("auth get new sms code",
                    mapOf("AttemptCounter" to view.resendCounter))
                view.callbacks.activity.requestCode()
            }
            else -> {
                // The input is cleared only while an error is shown, so a plain tap keeps the
                // typed digits.
                if (view.hasError) {
                    view.codeInput.text = ""
                    view.codeErrorBackground.visibility = View.GONE
                }
                view.codeInput.requestFocus()
            }
        }
    }
}
