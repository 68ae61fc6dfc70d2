/*
 * Runs the Telegram sign-in screen. onCreate checks the layout's required views, wires the skip
 * button and observes the view model's state. If the view model holds no state yet, it starts a
 * polling stream every 3 seconds and keeps that subscription on the view model. A timeout
 * coroutine is then launched in the activity's lifecycle scope. showErrorDialog builds a
 * non-animated dialog whose positive button and neutral action both end in FinishActivityAction,
 * with different flags.
 */
package com.telvavik.deliveryguru.ui.auth

import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import auth.AuthTimeoutCoroutine
import auth.FinishActivityAction
import app.dispatch.LambdaAdapter
import auth.TelegramAuthBase
import auth.TelegramAuthHandler
import state.PropertyDelegate as BundleDelegate
import state.SavedBundleHolder as BundleProvider
import state.PropertyHolder
import app.lambda.AuthLambda as AuthStateCallback
import com.google.android.gms.internal.measurement.K1_2
import com.telvavik.deliveryguru.R
import app.dialog.AnimatedDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.dispatch.ClickDispatcher
import app.checkout.payment.FunctionObserver

class TelegramAuthActivity : TelegramAuthBase(), BundleProvider
{
    private lateinit var binding: K1_2
    private val savedState = PropertyHolder()

    override fun getSavedBundle(): Bundle {
        return savedState.bundle
    }

    val viewModel by viewModels<TelegramAuthViewModel>()
    // Read and written through BundleDelegate with a default of 0L; onCreate assigns it only on a
    // fresh start.
    var startTime: Long by BundleDelegate(0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated activity gets a non-null savedInstanceState, so the recorded start time is
        // not reset on rotation.
        if (savedInstanceState == null) {
            startTime = System.currentTimeMillis()
        }

        val view = layoutInflater.inflate(R.layout.telegram_auth_activity, null, false)
        // Holds the ID currently being checked, so the exception below names the first required
        // view that came back null.
        var missingId = R.id.skip
        val skip = com.bumptech.glide.c_2.q(view, R.id.skip) as AppCompatButton?
        if (skip != null) {
            missingId = R.id.spinner
            if (com.bumptech.glide.c_2.q(view, R.id.spinner) as ProgressBar? != null) {
                binding = K1_2(view as ConstraintLayout, 19, skip)
                setContentView(view)
                val binder = binding.c as AppCompatButton
                binder.setOnClickListener(ClickDispatcher(26, this))

                // Registered before the null check below; LiveData delivers any value the view
                // model already holds once the activity is started, so state survives recreation
                // without a new poll.
                viewModel.state.observe(this, FunctionObserver(AuthStateCallback(13, this), 1))

                // Polling starts only while no state has arrived; if a state already exists after
                // recreation, no new stream is created.
                if (viewModel.state.value == null) {
                    // Cancels the previous poll first so two streams never run at once; on the
                    // first run this is the EmptyDisposable set by the view model.
                    viewModel.disposable.dispose()

                    // Poll every 3 seconds while no state has been received
                    val obs = Observable.interval(3L,
                            3L,
                            TimeUnit.SECONDS, viewModel.appSchedulers.computationScheduler())
                            .concatMapSingle { LambdaAdapter(TelegramAuthHandler(viewModel, 0), 11).apply(it) as Single<Any> }
                            .subscribeOn(viewModel.appSchedulers.ioScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(LambdaAdapter(TelegramAuthHandler(viewModel, 1), 12),
                                    LambdaAdapter(TelegramAuthHandler(viewModel, 2), 13))
                    // Kept in the view model's disposables and also as the current disposable, so
                    // the next onCreate can cancel just this stream.
                    viewModel.disposables.add(obs)
                    viewModel.disposable = obs
                }

                // lifecycleScope cancels this coroutine when the activity is destroyed.
                lifecycleScope.launch { AuthTimeoutCoroutine(this@TelegramAuthActivity).invoke(this)  }

                return
            }
        }
        // Reached only when a required view is missing; missingId then holds that view's ID.
        val v = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(v))
    }

    companion object {
        @JvmStatic
        fun showErrorDialog (activity: TelegramAuthActivity) {
            val dialog = AnimatedDialog(activity)
            dialog.title = activity.getString(R.string.txt_error)
            dialog.setMessage(R.string.error_tg_is_not_installed)
            dialog.animated = false
            dialog.setPositiveButton(R.string.txt_ok, FinishActivityAction(activity, 0))
            dialog.neutralAction = FinishActivityAction(activity, 1)
            dialog.show(activity)
        }
    }
}
