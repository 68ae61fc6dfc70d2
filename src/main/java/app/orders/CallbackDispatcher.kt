/*
 * Routes many unrelated callback interfaces through one class: each override casts target to the
 * type its interface expects and, where one method serves several cases, picks the branch by kind.
 * The same instance can be passed to RxJava, Play Services task, Rhino, keyboard and completion
 * APIs, but only the method that the caller invokes matters. A kind or target that does not match
 * the invoked method fails with a ClassCastException at call time. The two constructor values are
 * the only state, so each call depends only on them and its argument.
 */
package app.orders

import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import app.network.ApiError
import app.points.BonusPointsPresenter
import app.points.OrdersView
import app.callbacks.CompletionCallback
import app.checkout.CheckoutViewModel
import app.events.EventCallback
import app.feedback.FeedbackPresenter
import app.feedback.OrderRepository
import io.reactivex.rxjava3.functions.Action as ValueAction
import io.reactivex.rxjava3.functions.Function as ValueFunction
import app.interceptors.InterceptorErrorHandler
import app.interceptors.InterceptorResult
import app.interceptors.RequestInterceptor
import app.keyboard.KeyboardVisibilityListener
import app.logging.LogUtils
import com.google.firebase.messaging.WakeLockHolder as IntentCompleter
import com.google.firebase.messaging.WithinAppServiceConnection.BindRequest as ServiceRequest
import io.reactivex.rxjava3.core.Observable as EventStream
import app.sessionlog.SessionEventLogger
import app.sessions.SessionEvent
import app.sessions.SessionEvents
import app.signals.SignalListener
import auth.SmsCodeView
import com.google.android.gms.tasks.OnCompleteListener as TaskCompleteListener
import com.google.android.gms.tasks.Continuation as TaskContinuation
import com.google.android.gms.tasks.Task
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.F2 as F2_2
import io.appmetrica.analytics.impl.I5 as I5_2
import io.appmetrica.analytics.impl.e2 as e2_2
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import kotlin.jvm.internal.Ref
import org.mozilla.javascript.Context
import org.mozilla.javascript.ContextAction
import org.mozilla.javascript.tools.shell.Global

/**
 * kind is read only by the methods that contain a when; then, onWaitFinished and run(Context)
 * ignore it and rely on the type of target alone.
 */
class CallbackDispatcher(val kind: Int, val target: Any) :
    ValueAction,
    FunctionWithThrowable<Any?, Any?>,
    ActivationBarrierCallback,
    ValueFunction<Any?, Any?>,
    TaskCompleteListener,
    TaskContinuation,
    KeyboardVisibilityListener,
    ContextAction<Any?>,
    CompletionCallback,
    EventCallback,
    SignalListener {
    /**
     * Kind 11 just runs target as a Runnable. Every other kind treats target as an SmsCodeView,
     * focuses its code input and then asks the input method manager to show the keyboard for it.
     * Focus is requested first because showSoftInput has no effect on a view that does not hold
     * focus.
     */
    override fun onDone() {
        when (kind) {
            11 -> {
                val hidePrice = target as Runnable
                hidePrice.run()
            }
            else -> {
                target as SmsCodeView
                val editText = target.codeInput.getInputView()
                editText.requestFocus()
                val inputMethodManager =
                    editText.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.showSoftInput(editText, 1)
            }
        }
    }

    override fun apply(it: Any?): Any? {
        when (kind) {
            2 -> {
                return F2_2.b(target as e2_2, it as UsageStatsManager)
            }
            // Passes the interceptor result through unchanged; the debug line is its only side
            // effect.
            4 -> {
                val result = it as InterceptorResult
                LogUtils.debug("interceptor finished with success" + (target as RequestInterceptor))
                return result
            }
            // An ApiError is delegated to the handler's onApiError. Any other throwable is
            // re-emitted as an error Observable, so it keeps travelling down the stream instead of
            // being swallowed.
            5 -> {
                val e = it as Throwable
                target as InterceptorErrorHandler
                return if (e is ApiError) target.onApiError(e) else EventStream.error(e)
            }
            // The throwable is ignored and the PromoCode held in target becomes the fallback value
            // for any failure.
            10 -> {
                it as Throwable
                return target as PromoCode
            }
            else -> {
                val value = it as SessionEvent
                target as SessionEventLogger
                val event = SessionEvents.SESSION_EVENT_ENCODER.encode(value)
                Log.d("EventGDTLogger", "Session Event: $event")
                return event.toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * For kind 14 the send button is hidden while the keyboard is visible and shown again when it
     * closes. For other kinds the flag is only stored in a BooleanRef, so code holding that ref
     * can read the latest state.
     */
    override fun onVisibilityChanged(it: Boolean) {
        when (kind) {
            14 -> {
                target as FeedbackActivity
                val sendFeedback: View = target.binding.sendButton as AppCompatButton
                sendFeedback.visibility = if (it) View.GONE else View.VISIBLE
            }
            else -> {
                target as Ref.BooleanRef
                target.element = it
            }
        }
    }

    /**
     * getResult rethrows an IOException that the task failed with. A null bundle and a bundle with
     * no recognised key both end as SERVICE_NOT_AVAILABLE. Keys are checked in this order:
     * registration_id, then unregistered, then error. For example, {registration_id=abc, error=X}
     * returns abc, {error=RST} throws INSTANCE_ID_RESET, and {error=TIMEOUT} throws
     * IOException("TIMEOUT").
     */
    override fun then(task: Task<*>): Any? {
        target as CheckoutViewModel
        val bundle = task.getResult(IOException::class.java) as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        var token = bundle.getString("registration_id")
        if (token == null) {
            token = bundle.getString("unregistered")
            if (token != null) {
                return token
            }
            val error = bundle.getString("error")
            if ("RST" == error) {
                throw IOException("INSTANCE_ID_RESET")
            }
            if (error != null) {
                throw IOException(error)
            }
            Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        return token
    }

    /**
     * The task's outcome is never inspected, so these branches run after success and failure
     * alike. Kind 7 completes the intent, kind 8 resolves the bind request's task source with
     * null, and any other kind cancels the scheduled future without interrupting it if it is
     * already running.
     */
    override fun onComplete(task: Task<*>) {
        when (kind) {
            7 -> {
                target as Intent
                IntentCompleter.complete(target)
            }
            8 -> {
                target as ServiceRequest
                target.taskSource.setResult(null)
            }
            else -> {
                target as ScheduledFuture<*>
                target.cancel(false)
            }
        }
    }

    override fun onWaitFinished() {
        target as I5_2
        I5_2.a(target)
    }

    /**
     * The Rhino Context may be null, as the signature allows, and is passed on as it is.
     */
    override fun run(context: Context?): Any? {
        target as Global
        return Global.e(target, context)
    }

    /**
     * Kind 0 only hides the loading indicator, and kind 15 hides it and then refreshes. Other
     * kinds remove callback 0 from the presenter before showing the client's points from the
     * current region settings.
     */
    override fun run() {
        when (kind) {
            0 -> {
                target as OrdersPresenter
                (target.owner as OrdersScreen).hideLoading()
            }
            15 -> {
                target as FeedbackPresenter
                (target.owner as OrderRepository).hideLoading()
                (target.owner as OrderRepository).refresh()
            }
            else -> {
                target as BonusPointsPresenter
                target.removeCallback(0)
                (target.owner as OrdersView).showPoints(AppPreferences.getRegionSettings2().client.points)
            }
        }
    }
}
