/*
 * Packs one of several deferred actions into a Runnable: three untyped slots hold the operands,
 * and in run the task number picks how they are cast and used. Callers must put objects of the
 * types that branch expects in the matching slots, or the casts throw ClassCastException. Several
 * branches just pass the slots to a static helper. Others chain a Task result into a Callback,
 * load EmojiCompat font metadata on an executor, end a fragment view transition, or deliver a
 * Retrofit result to its callback. Any task value not matched, negative ones included, falls to
 * the failure delivery.
 */
package app.task

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.cart.list.CampaignRunnable
import com.google.android.gms.tasks.TaskCompletionSource as Callback
import app.dispatch.CallHolder
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader as FontMetadataLoader
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback as LoaderCallback
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoader as MetadataLoader
import androidx.emoji2.text.FontRequestEmojiCompatConfig as EmojiFontConfig
import androidx.fragment.app.FragmentTransitionImpl as EpicenterImpl
import app.lambda.FragmentDispatch
import androidx.fragment.app.SpecialEffectsController.Operation as FragmentTransactionState
import app.lambda.SharedElementHolder
import androidx.fragment.app.FragmentTransition as TransitionSupport
import com.google.firebase.messaging.EnhancedIntentService as MessageSender
import retrofit2.DefaultCallAdapterFactory.ExecutorCallbackCall as DispatchingCall
import retrofit2.Callback as NetworkCallback
import retrofit2.Response as NetworkResponse
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.android.gms.tasks.Task
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleMonitoringState
import com.my.tracker.campaign.CampaignService
import com.yandex.varioqub.config.impl.B_2
import io.appmetrica.analytics.impl.A0 as A0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/**
 * The three slots have no fixed meaning; each branch of run decides their types, and some branches
 * leave a slot unused.
 */
class DispatchRunnable(
    val fromInstaller: Any?,
    val fromInstallerArg: Any?,
    val tag: Any?,
    val task: Int
) : Runnable {
    override fun run() {
        when (this.task) {
            0 -> {
                // The Callable runs on the calling thread and must return a Task, whose completion
                // is forwarded on executor to the callback through a TaskForwarder built with kind
                // 2.
                val callable = fromInstaller as Callable<*>
                val executor = fromInstallerArg as Executor
                val callback = tag as Callback
                try {
                    (callable.call() as Task<*>).continueWith(
                        executor,
                        TaskForwarder(
                            2,
                            callback
                        )
                    )
                } catch (ex: Exception) {
                    // Failures from call() itself, including a result that is not a Task, fail the
                    // callback directly instead of through the forwarder.
                    callback.fail(ex)
                }
            }

            1 -> CampaignService.a(
                fromInstaller as CampaignService,
                fromInstallerArg as String,
                (tag as CampaignRunnable)
            )

            2 -> LifecycleMonitorAndroid.a(
                fromInstaller as MutableMap.MutableEntry<*, *>?,
                fromInstallerArg as LifecycleMonitoringState,
                tag as String?
            )

            3 -> {
                val fontConfig = fromInstaller as EmojiFontConfig
                val loadCallback = fromInstallerArg as e_2
                val executor = tag as ThreadPoolExecutor
                try {
                    // The font holder is looked up by the config's provider authority, and a null
                    // result is thrown so the catch below reports it.
                    val fontHolder = d_2.q(fontConfig.fontProviderAuthority)
                    if (fontHolder == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    } else {
                        val loader = fontHolder.fontRequestLoader as FontMetadataLoader
                        // The executor is stored under the loader's own lock before load is
                        // called, so it is in place when loading begins.
                        synchronized(loader.lock) {
                            loader.fontProviderResult = executor
                        }
                        (fontHolder.fontRequestLoader as MetadataLoader).load(
                            LoaderCallback(
                                loadCallback,
                                executor
                            )
                        )
                    }
                } catch (throwable: Throwable) {
                    // Any failure here, the missing provider included, is reported to the load
                    // callback, and the executor is then shut down.
                    loadCallback.H0(throwable)
                    executor.shutdown()
                }
            }

            4 -> A0_2.a(
                fromInstaller as A0_2,
                fromInstallerArg as PluginErrorDetails?,
                tag as String?
            )

            // The child view's transition is ended first; only then is the dispatch's effect
            // marked complete on its operation.
            5 -> ((fromInstaller as ViewGroup).endViewTransition(fromInstallerArg as View)
                .also {
                    val dispatch = tag as FragmentDispatch
                    (dispatch.effectInfo.operation as FragmentTransactionState).completeEffect(dispatch)
                })

            6 -> {
                val holder = tag as SharedElementHolder
                val lastIn = (fromInstaller as FragmentTransactionState).fragment
                val firstOut = (fromInstallerArg as FragmentTransactionState).fragment
                val impl = TransitionSupport.impl
                val sharedElements = holder.sharedElements
            }

            // fromInstaller is not used here; tag supplies the Rect and fromInstallerArg the View.
            7 -> EpicenterImpl.fillBoundsOnScreen(tag as Rect?, fromInstallerArg as View?)
            8 -> {
                val intent = fromInstallerArg as Intent?
                val callback = tag as Callback
                try {
                    (fromInstaller as MessageSender).send(intent)
                } finally {
                    // Because this runs in finally, the callback is finished even when send
                    // throws, and that exception still propagates out of run.
                    callback.finish(null)
                }
            }

            9 -> B_2.a(fromInstaller as B_2, fromInstallerArg as String?, tag as String?)
            10 -> {
                val call =
                    (fromInstaller as CallHolder).call as DispatchingCall
                // A delegate cancelled before this runs turns the delivered response into a
                // failure carrying IOException("Canceled").
                val canceled = call.delegate.isCanceled()
                val callback = fromInstallerArg as NetworkCallback
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else callback.onResponse(call, tag as NetworkResponse)
            }

            else -> {
                // Every unmatched task value delivers tag as a Throwable failure to the callback
                // for the same wrapped call.
                val call = (fromInstaller as CallHolder).call as DispatchingCall
                (fromInstallerArg as NetworkCallback).onFailure(call, tag as Throwable)
            }
        }
    }

}
