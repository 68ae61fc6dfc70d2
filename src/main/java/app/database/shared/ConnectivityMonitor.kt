/*
 * One class serves several unrelated jobs, and each constructor picks the job by giving the
 * untyped fields holder, state and source different types and roles, with connected reused as a
 * flag. Each method casts those fields to what one particular constructor stored, so calling it on
 * an instance built by another constructor fails with a ClassCastException. The jobs are cart
 * button handling, location listener release, network callback registration, auto-init lookup,
 * disk cache editing, preference caching, run-once actions and per-slot change tracking. Shared
 * fields are guarded by synchronized methods or by locking this, the cache or a ReentrantLock.
 */
package app.database.shared

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.util.Log
import app.cart.CartManager
import app.data.local.MenuItem2
import app.collections.readonly.ActivityContext
import app.collections.readonly.CollectionUtils
import app.intents.CheckoutHolderHelper
import app.menu.MenuItemViewHolder
import app.ui2.CartButtonListener
import checks.Checks
import com.google.android.gms.common.h_2
import com.google.firebase.messaging.FirebaseMessaging
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.ScreenName
import com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener
import connectivity.DefaultNetworkCallback
import com.bumptech.glide.manager.SingletonConnectivityReceiver.FrameworkConnectivityMonitor as NetworkMonitor
import com.bumptech.glide.disklrucache.DiskLruCache.Entry as CacheEntry
import com.bumptech.glide.disklrucache.DiskLruCache as DiskCache
import eventbus.EventBus
import com.google.firebase.events.Subscriber as EventSubscriber
import handlers.EventHandler
import keyvalues.KeyValueMap
import com.google.android.gms.common.api.internal.ListenerHolder as ListenerRegistration
import location.ClientBinding
import location.ListenerHolder
import location.LocationClient
import location.LocationRequestCallback
import prefs.PreferenceStore
import sources.AddSource
import app.storage.FileStore
import com.bumptech.glide.util.GlideSuppliers.GlideSupplier as LazySupplier
import tasks.TaskCompletion
import com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey
import tracking.ListenerSlot
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

class ConnectivityMonitor : ListenerSlot, ListenerHolder, NetworkMonitor, CartButtonListener {
    /**
     * Item holder, location callback, preference key, atomic map reference, subscriber, counts
     * array or cache entry, depending on the constructor; it is null only when the no-argument
     * constructor is used.
     */
    @JvmField
    val holder: Any?

    @JvmField
    var state: Any? = null

    /**
     * Owning object for the job: location client, preference store, queued action list, cart
     * manager, network callback, file store, output code array, messaging instance or disk cache.
     */
    @JvmField
    val source: Any?

    @JvmField
    var connected: Boolean = false

    /**
     * Starts with connected true, so the registration counts as live until release clears it;
     * accept passes this flag on to the callback.
     */
    constructor(source: LocationClient, state: ListenerRegistration, holder: LocationRequestCallback) {
        this.source = source
        this.connected = true
        this.state = state
        this.holder = holder
    }

    /**
     * The key is checked by Checks.validate before being stored; state stays null and connected
     * false until getToken first reads the stored value.
     */
    constructor(source: PreferenceStore, holder: String) {
        this.source = source
        Checks.validate(holder)
        this.holder = holder
    }

    /**
     * Here source is the queue of pending actions and state the lock guarding it; connected turns
     * true after the first successful runPendingActions.
     */
    constructor() {
        holder = null
        state = ReentrantLock()
        source = ArrayList<Any?>()
    }

    /**
     * In this form connected selects the recommendation add-source and recommendation analytics
     * instead of the general ones.
     */
    constructor(holder: MenuItemViewHolder, state: MenuItem2, connected: Boolean, source: CartManager) {
        this.holder = holder
        this.state = state
        this.connected = connected
        this.source = source
    }

    /**
     * The network callback is built around this instance; register and unregister read state as a
     * LazySupplier that yields the ConnectivityManager.
     */
    constructor(state: h_2, holder: ConnectivityListener) {
        source = DefaultNetworkCallback(this)
        this.state = state
        this.holder = holder
    }

    /**
     * holder starts as an unmarked reference to a KeyValueMap created with 8192 when connected is
     * true and 1024 otherwise; state starts as an empty atomic reference.
     */
    constructor(source: FileStore, connected: Boolean) {
        this.source = source
        state = AtomicReference<Any?>(null)
        this.connected = connected
        val map = KeyValueMap(if (connected) 8192 else 1024)
        holder = AtomicMarkableReference(map, false)
    }

    /**
     * holder holds the current per-slot counts, state the previous has-data flag per slot, and
     * source the output codes; all three arrays have length size.
     */
    constructor(size: Int) {
        holder = LongArray(size)
        state = BooleanArray(size)
        source = IntArray(size)
    }

    /**
     * source is the messaging instance whose settings are read; initIfNeeded later casts holder to
     * an EventBus for its subscription.
     */
    constructor(source: FirebaseMessaging, holder: EventSubscriber) {
        this.source = source
        this.holder = holder
    }

    /**
     * A flag array with one entry per cache value is kept only when the entry is not yet readable;
     * otherwise state stays null.
     */
    constructor(source: DiskCache, holder: CacheEntry) {
        this.source = source
        this.holder = holder
        state = if (holder.readable) null else BooleanArray(source.valueCount)
    }

    @Synchronized
    fun initIfNeeded() {
        // connected marks that the setting was already loaded, so every call after the first
        // returns at once.
        if (this.connected) return

        this.state = readAutoInitSetting()
        // A handler is subscribed on the bus's default executor only when neither the preference
        // nor the manifest metadata gave a setting.
        if (this.state == null) {
            val handler = EventHandler(26)
            val bus = holder as EventBus
            bus.subscribe(bus.defaultExecutor, handler)
        }
        this.connected = true
    }

    override fun onStart() {
        val context = (holder as MenuItemViewHolder).itemView.context
        // Nothing happens when the item view's context cannot interact through the dialogs
        // controller; onReset and onStop use the same gate.
        if (ActivityContext.canInteract(context, (holder as MenuItemViewHolder).dialogsController)) {
            // The per-item count is capped: with 99 or more of this item already in the cart the
            // tap is ignored, while 98 still adds one.
            if ((source as CartManager).getItemCount(state as MenuItem2) >= 99) {
                return
            }

            // Items with modifier groups open the modifier editor instead of being added directly,
            // so the choice of options happens there.
            if ((state as MenuItem2).hasModifierGroups()) {
                val view = (holder as MenuItemViewHolder).itemView
                view.context.startActivity(
                    CheckoutHolderHelper.editModifiersIntent(
                        view.context,
                        (state as MenuItem2).id,
                        null,
                        ScreenName.SEARCH_RESULT,
                        if (connected) AddSource.SEARCH_RECOMMENDATIONS else AddSource.GENERAL
                    )
                )
            } else {
                // The value returned by addItem is what the increase event records, so tracking
                // follows the actual add.
                AnalyticsEvents.trackIncrease(
                    (source as CartManager).addItem(state as MenuItem2, null),
                    ScreenName.SEARCH_RESULT
                )
            }
        }
    }

    override fun onReset() {
        val context = (holder as MenuItemViewHolder).itemView.context
        if (ActivityContext.canInteract(context, (holder as MenuItemViewHolder).dialogsController)) {
            // When the item is not in the cart the method returns without decreasing or tracking
            // anything.
            val menuItem2 =
                (source as CartManager).findCartItem(state as MenuItem2) ?: return
            (source as CartManager).decrease(menuItem2)

            AnalyticsEvents.trackDecrease(menuItem2, ScreenName.SEARCH_RESULT)
        }
    }

    override fun onStop() {
        val context = (holder as MenuItemViewHolder).itemView.context
        if (ActivityContext.canInteract(context, (holder as MenuItemViewHolder).dialogsController)) {
            // Unlike onStart, this path does not check the 99-item cap before adding.
            if ((state as MenuItem2).hasModifierGroups()) {
                (holder as MenuItemViewHolder).itemView.context.startActivity(
                    CheckoutHolderHelper.editModifiersIntent(
                        (holder as MenuItemViewHolder).itemView.context,
                        (state as MenuItem2).id,
                        null,
                        ScreenName.SEARCH_RESULT,
                        if (connected) AddSource.SEARCH_RECOMMENDATIONS else AddSource.GENERAL
                    )
                )
            } else {
                (source as CartManager).addItem(
                    state as MenuItem2,
                    null
                )

                // After the add, a recommendation event is sent when connected is true; otherwise
                // the general add event receives the cart's item count read after the add.
                if (connected) {
                    AnalyticsEvents.trackRecommendationAdd(state as MenuItem2)
                } else {
                    AnalyticsEvents.trackAdd(
                        state as MenuItem2,
                        ScreenName.SEARCH_RESULT,
                        (source as CartManager).items.size
                    )
                }
            }
        }
    }

    override fun release() {
        var job: ListenerKey?
        synchronized(this) {
            this.connected = false
            // The flag is cleared and the key read under the lock so accept sees a consistent
            // pair; unregistering happens outside the lock, and only when a key exists.
            job = (state as ListenerRegistration).key as ListenerKey?
        }
        job?.let { (source as LocationClient).unregisterListener(it, 2441) }
    }

    override fun register(): Boolean {
        // connected records whether an active network exists at registration time, before the
        // callback reports any change.
        this.connected = ((state as LazySupplier).get() as ConnectivityManager)
            .activeNetwork != null
        try {
            ((state as LazySupplier).get() as ConnectivityManager)
                .registerDefaultNetworkCallback((source as DefaultNetworkCallback))
            return true
        } catch (e: RuntimeException) {
            if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e)
            }
            return false
        }
    }

    override fun unregister() {
        ((state as LazySupplier).get() as ConnectivityManager)
            .unregisterNetworkCallback((source as DefaultNetworkCallback))
    }

    @Synchronized
    override fun getListenerHolder(): ListenerRegistration {
        return state as ListenerRegistration
    }

    @Synchronized
    override fun setListenerHolder(holder: ListenerRegistration) {
        val old = state as ListenerRegistration

        // Passing the holder already stored does nothing; a different one causes the old holder to
        // be cleared before it is replaced.
        if (old !== holder) {
            old.clear()
            this.state = holder
        }
    }

    override fun accept(listener: Any?, event: Any?) {
        val params = listener as ClientBinding
        val charset = event as TaskCompletion

        val callback: ListenerKey?
        val offlineSupported: Boolean
        // The key and the connected flag are read and the registration cleared in one synchronized
        // step; the callback itself runs after the lock is released.
        synchronized(this) {
            callback = (state as ListenerRegistration).key as ListenerKey?
            offlineSupported = this.connected

            (state as ListenerRegistration).clear()
        }
        // Without a key the task completes with false and the callback is never invoked.
        if (callback == null) {
            charset.setResult(false)
            return
        }
        (holder as LocationRequestCallback).execute(params, callback, offlineSupported, charset)
    }

    // Per slot: 1 = became non-zero, 2 = became zero, 0 = unchanged
    fun snapshotDiffs(): IntArray? {
        synchronized(this) {
            // connected acts as a dirty flag here: without a change since the last snapshot the
            // result is null, and it is reset after each snapshot.
            if (!this.connected) {
                return null
            }

            (holder as LongArray).let {
                for (i in it.indices) {
                    val hasData = it[i] > 0
                    val oldHasData = state as BooleanArray

                    // For example, a previous flag of false with count 3 gives 1, a previous true
                    // with count 0 gives 2, and a negative count counts as no data.
                    if (hasData != oldHasData[i]) {
                        (source as IntArray)[i] = if (hasData) 1 else 2
                    } else {
                        (source as IntArray)[i] = 0
                    }

                    oldHasData[i] = hasData
                }
            }
            this.connected = false

            // A copy is returned, so later snapshots do not change an array the caller already
            // holds.
            return (source as IntArray).clone()
        }
    }

    @Synchronized
    fun isAutoInitEnabled(): Boolean {
        initIfNeeded()

        // A stored or manifest setting wins; only when both are absent does the answer come from
        // isAutoInitDefault on the messaging instance's a.
        return state as Boolean? ?: (source as FirebaseMessaging).a.isAutoInitDefault()
    }

    fun readAutoInitSetting(): Boolean? {
        val app = (source as FirebaseMessaging).a
        app.ensureActive()
        val context = app.context
        val preferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)

        // The explicit auto_init preference is checked before the manifest metadata flag, so a
        // saved choice overrides the manifest.
        if (preferences.contains("auto_init")) {
            return preferences.getBoolean("auto_init", false)
        }

        try {
            val packageManager = context.packageManager

            if (packageManager != null) {
                val appInfo =
                    packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

                if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                    return appInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A failed package lookup is treated like a missing setting and yields null.
            return null
        }

        return null
    }

    @Throws(IOException::class)
    fun commitEditor() {
        // Completes this instance's edit on the owning cache with the success flag set to true.
        DiskCache.completeEdit(source as DiskCache, this, true)
    }

    fun getCacheFile(): File {
        synchronized((source as DiskCache)) {
            val snapshot = holder as CacheEntry

            // Only the entry's current editor may obtain the file; any other instance gets
            // IllegalStateException.
            if (snapshot.currentEditor !== this) {
                throw IllegalStateException()
            }

            // For an entry that is not yet readable, index 0 of the flag array is marked when the
            // file is handed out.
            if (!snapshot.readable) {
                (state as BooleanArray)[0] = true
            }
            val dirty = (snapshot.dirtyFiles[0])
            (source as DiskCache).directory.mkdirs()
            return dirty
        }
    }

    fun getToken(): String? {
        // The preference is read only once; connected marks the cached value as loaded, so a null
        // result is cached too.
        if (!this.connected) {
            this.connected = true
            this.state = ((source as PreferenceStore)
                .preferences().getString((holder as String), null))
        }
        return this.state as String?
    }

    fun setToken(token: String?) {
        val editor = (source as PreferenceStore).preferences().edit()
        editor.putString((holder as String), token)
        // apply writes asynchronously; state is updated immediately so a loaded cache returns the
        // new token without rereading.
        editor.apply()
        this.state = token
    }

    fun runPendingActions(): Boolean {
        // Double-checked: the unlocked test skips locking after the first run, and the locked test
        // stops a thread that was waiting on the lock.
        if (this.connected) {
            return false
        }
        val leased: List<*>
        (state as ReentrantLock).lock()
        try {
            if (this.connected) {
                return false
            }

            this.connected = true
            // The queue is copied and cleared while locked, so each queued action is handed out at
            // most once.
            leased = CollectionUtils.toList(source as ArrayList<*>)
            (source as ArrayList<*>).clear()
        } finally {
            (state as ReentrantLock).unlock()
        }

        // Actions run after the lock is released; each must be a no-argument function, and only
        // the call that drained the queue returns true.
        for (`object` in leased) {
            (`object` as () -> Unit).invoke()
        }

        return true
    }
}
