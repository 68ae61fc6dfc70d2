/*
 * Binds the SMS code screen's views from the activity and wires its click, text and completion
 * listeners. It also runs the resend countdown. updateResendTimer shows the remaining time and,
 * while the deadline in resendAt is still ahead, schedules itself again after one second on the
 * activity's lifecycleScope. Once the deadline passes, the chain stops, the resend button appears
 * and the timer hides. resendCounter and hasError are read and changed by CodeClickListener.
 */
package auth

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import databinding.ActivityAuthBinding as SmsCodeBinding
import com.telvavik.deliveryguru.R
import auth.CodeErrorFocusListener as FeedbackFocusListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.lambda.AuthLambda as CodeCompleteListener
import input.CodeInputController as CodeInputView
import auth.AuthDialogHelper as MenuItemInsertionAdapter
import java.util.concurrent.TimeUnit

class SmsCodeView(
    private val activity: AppCompatActivity,
    val binding: SmsCodeBinding,
    val codeInput: CodeInputView,
    val callbacks: MenuItemInsertionAdapter
) {
    /**
     * requireViewById throws if an id is missing, whereas codeBackground uses findViewById and may
     * be null.
     */
    val resendButton: View = activity.requireViewById(R.id.resendButton)
    val codeErrorBackground: View = activity.requireViewById(R.id.codeErrorBackground)
    val codeErrorsView: TextView = activity.requireViewById(R.id.codeErrorsView)
    val resendTimerView: TextView = activity.requireViewById(R.id.resendCodeTimerView)
    val sentNumberView: TextView = activity.requireViewById(R.id.sentNumberView)
    val timerView: View = activity.requireViewById(R.id.timerView)
    val codeBackground: View? = activity.findViewById(R.id.codeContainerBackground)

    val shakeAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
    var resendCounter: Int = 0
    /**
     * Deadline in epoch milliseconds; at 0, the first updateResendTimer call goes straight to the
     * finished branch.
     */
    var resendAt: Long = 0L

    var hasError = false
    var timerSeconds = 0
    var timerJob: Job? = null

    val isCodeVisible get() = binding.codeContainer.isVisible

    /**
     * Runs after the property initializers above, so every view the listeners touch is already
     * looked up.
     */
    init {
        resendButton.setOnClickListener(CodeClickListener(this, 0))
        codeInput.onCodeCompleteListener = CodeCompleteListener(12, this)
        codeInput.onTextChangedListener = FeedbackFocusListener(3, this)
        codeInput.setOnInputClickListener(
            CodeClickListener(this, 1))
    }

    fun updateResendTimer() {
        if (resendAt > System.currentTimeMillis()) {
            // toSeconds truncates, so 1,999 ms remaining shows as 00:01.
            timerSeconds = TimeUnit
                .MILLISECONDS
                .toSeconds(resendAt - System.currentTimeMillis()).toInt()
            // Minutes and seconds are taken from the remaining seconds; 75 seconds shows as
            // 01:15. Durations of an hour or more wrap, since only minutes are
            // shown.
            resendTimerView.text = String.format(
                "%02d:%02d",
                (timerSeconds / 60) % 60,
                timerSeconds % 60
            )
            // The chain lives only as long as the activity's lifecycle, since lifecycleScope
            // cancels the job when that lifecycle is destroyed.
            timerJob = activity.lifecycleScope.launch {
                delay(1000L)
                updateResendTimer()
            }
        } else {
            // No new job is launched on this branch, so this ends the countdown chain.
            resendButton.isVisible = true
            timerView.isGone = true
            timerSeconds = 0
            timerJob?.cancel()
        }
    }
}
