/*
 * Exposes the phone field and the code step's views and state to AuthActivity through extension
 * functions; those that change state update a flag and the views it drives together, so they stay
 * in step.
 */
package com.telvavik.deliveryguru.ui.auth

import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import auth.SmsCodeView
import com.telvavik.deliveryguru.ui.widget.PhoneInputView
import input.CodeInputController
import widgets.PhoneTextChangedListener

// The calls AuthActivity makes on its phone field and on its code step, over the views and state
// PhoneInputView and SmsCodeView hold.

fun PhoneInputView.getPhoneNumber(): String = phoneNumber

fun PhoneInputView.setTextChangedListener(listener: PhoneTextChangedListener?) {
    textChangedListener = listener
}

fun SmsCodeView.isCodeVisible(): Boolean = isCodeVisible

fun SmsCodeView.getCodeInput(): CodeInputController = codeInput

fun SmsCodeView.getErrorText(): TextView = codeErrorsView

fun SmsCodeView.getErrorBackground(): View? = codeBackground

fun SmsCodeView.getErrorAnimation(): Animation = shakeAnimation

fun SmsCodeView.setError(error: Boolean) {
    hasError = error
    // The error background's visibility follows the same flag that hasError stores.
    codeErrorBackground.isVisible = error
}

/**
 * Fills in a code received by SMS; a CodeEditText passes it on as if typed.
 */
fun SmsCodeView.setCode(code: String) {
    codeInput.text = code
}

/**
 * Clears the code step for a newly requested code sent to [phone].
 */
fun SmsCodeView.reset(phone: String) {
    sentNumberView.text = phone
    // Clearing the error before the text and input keeps a new code attempt from starting with the
    // old error on screen.
    setError(false)
    codeErrorsView.text = ""
    codeInput.clear()
}

fun SmsCodeView.showCode() {
    binding.codeContainer.isVisible = true
    // The input takes focus only after its container is made visible, since focus can't go to a
    // hidden view.
    codeInput.requestFocus()
}

/**
 * Hides the resend button for [retry] seconds and counts them down in the timer view.
 */
fun SmsCodeView.startResendTimer(retry: Int) {
    // A running countdown's job is cancelled first, so a second request doesn't leave two timers;
    // e.g. retry 60 sets resendAt 60000 ms ahead.
    timerJob?.cancel()
    resendAt = System.currentTimeMillis() + retry * 1000L
    resendButton.isGone = true
    timerView.isVisible = true
    updateResendTimer()
}
