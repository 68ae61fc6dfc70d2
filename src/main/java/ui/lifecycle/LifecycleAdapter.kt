/*
 * Adapts several kinds of targets to a single LifecycleEventObserver, with kind choosing the
 * behaviour. Each constructor fixes kind and fills target and extra, and the matching branch of
 * onStateChanged casts them back. Kind 0 attaches a pager fragment once state is not saved, and
 * kind 1 removes a Handler callback on destroy. Kind 2 forwards to a DefaultLifecycleObserver plus
 * an optional fallback, kind 3 acts on start, and kind 4 dispatches through cached callback info.
 */
package ui.lifecycle

import android.os.Handler
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ClassesInfoCache.CallbackInfo as b_2
import androidx.lifecycle.ClassesInfoCache as d_2
import androidx.lifecycle.Lifecycle as p_2
import app.ui.callbacks.MenuPagerAdapter
import metrics.MetricsRegistry

class LifecycleAdapter : LifecycleEventObserver {

    val kind: Int
    val target: Any
    val extra: Any?

    constructor(target: Any, kind: Int, extra: Any?) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * Kind 2: the fallback may be null, in which case only the DefaultLifecycleObserver receives
     * events.
     */
    constructor(defaultLifecycleObserver: DefaultLifecycleObserver, fallback: LifecycleEventObserver?)  {
        kind = 2
        this.target = defaultLifecycleObserver
        this.extra = fallback
    }

    constructor(target: Any)  {
        kind = 4
        this.target = target
        // Kind 4 first looks up the target's class in the shared cache and calls cache.a to obtain
        // the info only on a miss.
        val cache = d_2.c
        val targetClass = target::class.java
        // reuse the cached callback info if the class was already inspected
        val info = cache.a[targetClass] as b_2?
        extra = info ?: cache.a(targetClass, null)
    }

    /**
     * Kind 0 puts the adapter in extra and the holder in target.
     */
    constructor(adapter: MenuPagerAdapter, holder: PageViewHolder) {
        kind = 0
        this.extra = adapter
        this.target = holder
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val adapter = extra as MenuPagerAdapter
                // While the fragment manager's state is saved, nothing happens and the observer
                // stays registered for a later event. Otherwise it unregisters first, so it
                // attaches at most once, and only if the holder's view is still attached to a
                // window.
                if (!adapter.fragmentManager.isStateSaved()) {
                    val holder = target as PageViewHolder
                    source.lifecycle.removeObserver(this)
                    if ((holder.itemView as FrameLayout).isAttachedToWindow) {
                        adapter.attachFragmentToHolder(holder)
                    }
                }
            }

            // Kind 1 ignores every event except ON_DESTROY, then drops the pending Runnable and
            // unregisters itself.
            1 -> if (event == Lifecycle.Event.ON_DESTROY) {
                (target as Handler).removeCallbacks(extra as Runnable)
                source.lifecycle.removeObserver(this)
            }

            2 -> {
                val observer = target as DefaultLifecycleObserver
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        observer.onCreate(source)
                    }
                    Lifecycle.Event.ON_START -> {
                        observer.onStart(source)
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        observer.onResume(source)
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        observer.onPause(source)
                    }
                    Lifecycle.Event.ON_STOP -> {
                        observer.onStop(source)
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        observer.onDestroy(source)
                    }
                    // ON_ANY is a marker value rather than a dispatched event, so receiving it is
                    // rejected.
                    Lifecycle.Event.ON_ANY -> {
                        throw IllegalArgumentException("ON_ANY must not been send by anybody")
                    }
                }
                (extra as LifecycleEventObserver?)?.onStateChanged(source, event)
            }

            // Kind 3 acts only on ON_START, calling b(this) on the stored Lifecycle and then
            // notifying the MetricsRegistry.
            3 ->  {
               if (event == Lifecycle.Event.ON_START) {
                   (target as p_2).b(this)
                   (extra as MetricsRegistry).onStarted()
               }
            }

            4 -> {
                (extra as b_2).let {
                    // Callbacks registered for the specific event run first and those for ON_ANY
                    // run second, each receiving the source, the event and the target.
                    b_2.a(it.a[event], source, event, target)
                    b_2.a(it.a[Lifecycle.Event.ON_ANY], source, event, target)
                }
            }
        }
    }
}
