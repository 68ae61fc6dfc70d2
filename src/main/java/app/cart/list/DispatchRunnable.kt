/*
 * Performs one of many small deferred jobs, picked by the kind given at construction, on a target
 * object cast to the type that kind expects. The jobs include UI updates (scrolling, keyboard,
 * visibility, animations), activity recreation, lifecycle event dispatch, font metadata loading,
 * fragment state restore, and writing a string queue to SharedPreferences. Each kind works only
 * through its own target, so instances hold no state beyond the kind and the target. If the target
 * does not match the kind, the cast fails with a ClassCastException when run.
 */
package app.cart.list

import actions.ActionTask
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import animation.AnimatorCallbacks
import cart.CartViewAction
import com.google.android.material.carousel.CarouselLayoutManager
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.Task
import com.mapbox.maps.plugin.locationcomponent.DefaultLocationProvider
import com.mapbox.maps.plugin.scalebar.ScaleBarImpl
import com.mapbox.maps.renderer.MapboxRenderer
import com.my.tracker.campaign.CampaignService
import com.my.tracker.recsys.OfferRequest
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import com.telvavik.deliveryguru.ui.widget.cartview.CartView
import com.telvavik.deliveryguru.utils.AppStatus
import com.telvavik.deliveryguru.utils.DelayedCall
import common.SharedStatics
import androidx.core.app.ActivityRecreator as ActivityRelauncher
import androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks as RelaunchCallbacks
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader as FontMetadataLoader
import executor.SerialTaskExecutor
import androidx.fragment.app.FragmentManager as ChildFragments
import androidx.fragment.app.Fragment as ScreenFragment
import fragments.StateHolder
import androidx.fragment.app.FragmentTransition as TransitionViews
import kotlin.jvm.internal.Ref
import listeners.AnimationEndListener
import location.TimeoutLocationListener
import com.google.firebase.messaging.WithinAppServiceConnection.BindRequest
import androidx.emoji2.text.MetadataRepo as EmojiMetadata
import pager.PagerHintListener
import polling.StatusPoller
import queue.PreferencesQueue
import reporting.DrawnExecutor
import androidx.activity.FullyDrawnReporter as DrawnReporter
import tasks.PostedTask
import typeface.TypefaceFactory
import work.WorkScheduler
import java.nio.MappedByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList

class DispatchRunnable(
    private val kind: Int,
    private val target: Any
) : Runnable {

    /**
     * Stores the queue under queueName as one string, with the separator appended after every
     * item. For example, items a and b with separator "," give "a,b,". The deque's monitor is held
     * for the whole loop, so code locking the same deque cannot change it mid-iteration. commit
     * writes synchronously on the calling thread.
     */
    private fun persistJoined() {
        val b = target as PreferencesQueue
        synchronized(b.items as ArrayDeque<String>) {
            val editor: SharedPreferences.Editor = (b.preferences as SharedPreferences).edit()
            val c1 = b.queueName as String
            val builder = StringBuilder()
            for (s1 in b.items as ArrayDeque<String>) {
                builder.append(s1)
                builder.append(b.separator as String)
            }
            editor.putString(c1, builder.toString()).commit()
        }
    }


    override fun run() {
        when (kind) {
                0 -> { val b = target as CartActivity
                    val f0 = b.binding
                    (f0.scrollView as NestedScrollView).k(130) }
                1 -> { val b = target as Activity
                    // A finishing activity is left alone. From API 28 a plain recreate is used.
                    if (!b.isFinishing) {
                        val i2 = Build.VERSION.SDK_INT
                        if (i2 >= 28) b.recreate()
                        else {
                            // Before API 28 the activity is relaunched through the main thread's
                            // reflective methods; any failure falls back to a plain recreate.
                            val needsRelaunch = i2 == 26 || i2 == 27
                            val relaunchMethod = ActivityRelauncher.relaunchMethod
                            // This evaluates to true only when one of the two paths completed.
                            // Missing reflective members, a null token or main thread, or any
                            // throwable give false, which leads to a plain recreate below.
                            val relaunched = run relaunch@{
                                if (needsRelaunch && relaunchMethod == null) return@relaunch false
                                if (ActivityRelauncher.stopMethod == null && ActivityRelauncher.stopLegacyMethod == null) {
                                    return@relaunch false
                                }
                                try {
                                    val token = ActivityRelauncher.tokenField.get(b) ?: return@relaunch false
                                    val mainThread = ActivityRelauncher.mainThreadField.get(b) ?: return@relaunch false
                                    val application: Application = b.application
                                    val callbacks = RelaunchCallbacks(b)
                                    // The callbacks are registered on the application before the
                                    // relaunch starts.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler: Handler = ActivityRelauncher.mainHandler
                                    // A task carrying the callbacks and the token is posted to the
                                    // main handler before the relaunch. The finally block posts a
                                    // second task carrying the application and the callbacks,
                                    // whether or not the relaunch throws.
                                    handler.post(PostedTask(callbacks, 2, token))
                                    try {
                                        if (!needsRelaunch) {
                                            b.recreate()
                                        } else {
                                            // This is invoked on the main thread object with the
                                            // activity token; every other argument is null, 0 or
                                            // false.
                                            relaunchMethod.invoke(
                                                mainThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        }
                                    } finally {
                                        handler.post(PostedTask(application, 3, callbacks))
                                    }
                                    true
                                } catch (e: Throwable) {
                                    false
                                }
                            }
                            if (!relaunched) b.recreate()
                        }
                    } }
                2 -> { val b = target as TimeoutLocationListener
                    // timeoutRunnable is cleared first, and then a null location is reported
                    // through the listener's own onLocationChanged.
                    b.timeoutRunnable = null
                    b.onLocationChanged(null as Location?) }
                3 -> { val b = target as View
                    (b.context.getSystemService("input_method") as InputMethodManager).showSoftInput(b, 0) }
                4 -> { val b = target as ItemDetailActivity
                    val f_ = b.binding
                    val width: Int = (f_.pager as ViewPager2).width
                    // Animates a value from 0 to 10 over 800 ms. PagerHintListener gets the pager
                    // width read at this moment, so a pager that has not been laid out yet gives
                    // width 0.
                    val animator = ValueAnimator.ofFloat(0.0f, 10.0f)
                    animator.addUpdateListener(PagerHintListener(b, width))
                    animator.addListener(AnimatorCallbacks(3, b))
                    animator.duration = 800L
                    animator.start() }
                5 -> (target as CampaignService).stopSelf()
                6 -> { val b = target as ProcessLifecycleOwner
                    // Pause is dispatched only when no activity is resumed. Stop is dispatched
                    // only when none is started and a pause was already sent. For example,
                    // resumedCounter 0 with startedCounter 1 sends only ON_PAUSE.
                    val b1: Int = b.resumedCounter
                    val f1 = b.registry
                    if (b1 == 0) {
                        b.pauseSent = true
                        f1.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    }
                    if (b.startedCounter == 0 && b.pauseSent) {
                        f1.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        b.stopSent = true
                    } }
                7 -> { val b = target as WorkScheduler
                    // The work is handed to ActionTask kind 23 on the scheduler's serial executor
                    // instead of running on this thread.
                    val e_ = ActionTask(23, b)
                    (b.executor as SerialTaskExecutor).execute(e_) }
                8 -> (target as CarouselLayoutManager).j0()
                9 -> { val b = target as DrawnExecutor
                    // The pending runnable runs at most once and is then cleared. If it throws,
                    // pending keeps its value.
                    val b1: Runnable? = b.pending
                    if (b1 != null) {
                        b1.run()
                        b.pending = null
                    } }
                10 -> DrawnReporter.runReport(target as DrawnReporter)
                11 -> (target as com.google.android.material.timepicker.e_2).m()
                12 -> NativeObserver.a(target as java.lang.Exception)
                13 -> DefaultLocationProvider.b(target as DefaultLocationProvider)
                14 -> (target as ScaleBarImpl).requestLayout()
                15 -> MapboxRenderer.c(target as Task)
                16 -> (target as com.my.tracker.obfuscated.v_2).a()
                17 -> com.my.tracker.obfuscated.x_2.a(target as com.my.tracker.obfuscated.x_2)
                18 -> OfferRequest.c(target as OfferRequest)
                19 -> (target as DelayedCall).fire()
                20 -> { val b = target as OrderActivity
                    val f_ = b.binding
                    val b1 = f_.cancelButton as View
                    // 8 is View.GONE, so the cancel button also stops taking layout space.
                    b1.visibility = 8 }
                21 -> { val b = target as StatusPoller
                    // The refresh is skipped while AppStatus reports the app as inactive.
                    if (AppStatus.isActive()) b.refresh() }
                22 -> { val b = target as FontMetadataLoader
                    // If the callback has already been cleared, this returns early, with no fetch
                    // and no cleanUp.
                    synchronized(b.lock) { if (b.callback == null) return }

                    try {
                        val h_ = b.fetchFont()
                        val e1: Int = h_.resultCode

                        if (e1 == 2) {
                            synchronized(b.lock) { }
                        }

                        // Any nonzero result code, 2 included, ends in a RuntimeException, which
                        // the outer catch passes to the callback.
                        if (e1 != 0) {
                            throw RuntimeException("fetchFonts result is not OK. ($e1)")
                        }

                        var q_: EmojiMetadata? = null

                        // The two trace sections are nested, and each ends in its own finally.
                        // They therefore close in reverse order even when building the typeface or
                        // the metadata throws.
                        try {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            val a2: Context = b.context
                            val h_s = arrayOf(h_)
                            val typeface: Typeface? = TypefaceFactory.instance.createFromFonts(a2, h_s, 0)
                            val buffer: MappedByteBuffer? = com.bumptech.glide.e_2.E0(b.context, h_.uri)

                            // Both the typeface and the memory-mapped font file are required; if
                            // either is null, loading aborts with an exception.
                            if (buffer == null || typeface == null) {
                                throw RuntimeException("Unable to open file.")
                            }

                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                q_ = EmojiMetadata(typeface, SharedStatics.readMetadata(buffer))
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }

                        // The callback is read under the lock and null-checked. On success the
                        // metadata repository goes to I0; on any failure the throwable goes to H0.
                        // cleanUp runs after either outcome.
                        synchronized(b.lock) {
                            val h1 = b.callback
                            h1?.I0(q_)
                        }
                        b.cleanUp()
                    } catch (e: Throwable) {
                        synchronized(b.lock) {
                            val h1 = b.callback
                            h1?.H0(e)
                        }
                        b.cleanUp()
                    }
                }
                23 -> { val b = target as Ref.ObjectRef<*>
                    (b.element as (() -> Any?)?)?.invoke() }
                24 -> { val b = target as ArrayList<View>
                    // 4 is View.INVISIBLE, and it is applied to every view in the list.
                    TransitionViews.setVisibility(4, b) }
                25 -> { val b = target as ScreenFragment
                    val g0: ChildFragments = b.childManager
                    val d1: Bundle? = b.savedState
                    // The saved bundle is handed to the child manager's store and then cleared, so
                    // the same state is not restored a second time.
                    g0.store.restoreState(d1)
                    b.savedState = null }
                26 -> { val it0 = (target as StateHolder).listeners.iterator()
                    if (it0.hasNext()) {
                        com.mapbox.maps.extension.style.layers.a_2.t(it0.next())
                        throw NullPointerException()
                    } }
                27 -> persistJoined()
                // Logs a warning that names the intent's action, then completes the request's
                // completion with null.
                28 -> { val b = target as BindRequest
                    Log.w(
                        "FirebaseMessaging",
                        "Service took too long to process intent: " + b.intent.action + " finishing."
                    )
                    b.completion.complete(null) }
                else -> {
                    // The animation comes from the CartView itself and is started on its
                    // animatedView. The listener attached afterwards wraps CartViewAction kind 1.
                    val b = target as CartView
                    val i1: View = b.animatedView
                    val k: Animation = b.animation
                    i1.startAnimation(k)
                    k.setAnimationListener(AnimationEndListener(CartViewAction(b, 1)))
                }
        }
    }
}
