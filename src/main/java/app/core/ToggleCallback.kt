/*
 * Implements several unrelated callback interfaces in one class. Each override reads its three
 * stored arguments through casts that are fixed by the interface being called. Only apply uses
 * kind, to choose between inserting an event (kind 2), reading event rows (kind 3) and building a
 * metrics report (any other kind). execute logs the event, runs the kind 2 insert inside a store
 * transaction and then schedules work for the destination. then saves a new messaging token to
 * shared preferences, announces it when it changed, and passes it on as a finished task. The
 * failure and query callbacks forward their arguments to library helpers.
 */
package app.core

import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.bindgen.Expected
import com.mapbox.common.location.BaseLiveTrackingClient
import com.mapbox.common.location.GoogleLiveTrackingClient
import com.mapbox.common.location.LocationClientStartStopCallback
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.telvavik.deliveryguru.ui.tags.TagsActivity
import app.cart.list.DispatchRunnable
import com.google.android.datatransport.Encoding as PayloadEncoding
import com.google.firebase.messaging.FcmBroadcastProcessor as BroadcastProcessor
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics.Builder as MetricsBuilder
import com.google.firebase.messaging.Store.Token as StoredToken
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics as ClientReport
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason as DropReason
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped as DroppedEntry
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics as GlobalUsage
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics as SourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics as StorageUsage
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent as PersistedRecord
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore as SqliteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function as StoreFunction
import app.persistence.TimeWindowReader
import com.google.android.datatransport.runtime.util.PriorityMapping as PriorityCodes
import app.shared.RxSingles
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection as GuardedSection
import com.google.android.gms.tasks.OnFailureListener as FailureListener
import com.google.android.gms.tasks.SuccessContinuation as SuccessStep
import app.tags.CacheKey
import app.tasks.TaskRunner
import com.google.android.gms.tasks.Tasks as CompletedTasks
import com.google.android.datatransport.runtime.EncodedPayload as EncodedBytes
import com.google.android.datatransport.runtime.EventInternal as EventRecord
import com.google.android.datatransport.runtime.EventInternal.Builder as EventRecordBuilder
import com.google.android.datatransport.runtime.TransportContext as TransportTarget
import app.ui2.ToggleListener
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Arguments are stored untyped. If an instance is built for one interface and called through
 * another, a ClassCastException is thrown at call time.
 */
class ToggleCallback : ToggleListener, GuardedSection, StoreFunction, FailureListener, QueryFeaturesCallback, SuccessStep {

    val kind: Int
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?

    constructor(runnable: DispatchRunnable, transition: AnimatedTransition, callback: Runnable) {
        // This constructor stores the transition in thirdArg and the callback in secondArg, the
        // reverse of their parameter order, under kind 0.
        kind = 0; firstArg = runnable; thirdArg = transition; secondArg = callback
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind; firstArg = first; secondArg = second; thirdArg = third
    }

    override fun onTagsUpdated(isActive: Boolean) {
        // Sets the tag's changed flag from the toggle and then passes the whole tag list, not just
        // this tag, to the presenter.
        val tag = firstArg as CacheKey; val activity = secondArg as TagsActivity; val tags = thirdArg as List<CacheKey>
        tag.changed = isActive
        activity.presenter.selectTags(tags)
    }

    override fun execute(): Any? {
        val runner = firstArg as TaskRunner
        val eventStore = runner.eventStore as SqliteEventStore
        val destination = secondArg as TransportTarget
        val priority = destination.priority
        val event = thirdArg as EventRecord
        val transportName = event.transportName
        val tag = RxSingles.getTag("SQLiteEventStore")
        if (Log.isLoggable(tag, Log.DEBUG))
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + destination.backendName)
        // A fresh instance of kind 2 gets the transaction's database in apply and stores the
        // event. The resulting row id, which is -1 when the store was full, is cast but not used.
        eventStore.inTransaction(ToggleCallback(eventStore, event, destination, 2)) as Long
        // Work is scheduled for the destination whether or not the insert took place.
        runner.workScheduler.schedule(destination, 1, false)
        // The return value of this critical section carries nothing.
        return null
    }

    override fun then(str: Any?): Task<*> {
        val messaging = firstArg as FirebaseMessaging; val authorizedEntity = secondArg as String; val cachedToken = thirdArg as StoredToken?
        val token = str as String
        // Continuation that runs after a token has been fetched.
        val store = FirebaseMessaging.getStore(messaging.context)
        val app = messaging.firebaseApp
        app.checkNotDeleted()
        // The default app uses an empty subtype, and other apps are keyed by their persistence
        // key, so their tokens do not collide. For example, the default app with entity "123"
        // writes under the key "|T|123|*".
        val subtype = if ("[DEFAULT]" == app.name) "" else app.getPersistenceKey()
        val appVersion = messaging.metadata.appVersionCode
        // Locking the store keeps concurrent writers from interleaving edits. commit() writes
        // synchronously before the lock is released.
        synchronized(store) {
            val encoded = StoredToken.encode(System.currentTimeMillis(), token, appVersion)
            // If encoding yields null, nothing is saved, but the token is still returned and may
            // still be announced.
            if (encoded != null) {
                val editor = (store.preferences as SharedPreferences).edit()
                editor.putString(subtype + "|T|" + authorizedEntity + "|*", encoded)
                editor.commit()
            }
        }
        // Only a changed token is announced, and only for the default app.
        if (cachedToken == null || token != cachedToken.token) {
            val defaultApp = messaging.firebaseApp
            defaultApp.checkNotDeleted()
            if ("[DEFAULT]" == defaultApp.name) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    defaultApp.checkNotDeleted()
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + defaultApp.name)
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                BroadcastProcessor(messaging.context).process(intent)
            }
        }
        // Wraps the token in an already completed task, so the continuation chain carries it on.
        return CompletedTasks.forResult(token)
    }

    override fun onFailure(error: Exception) {
        val callback = firstArg as LocationClientStartStopCallback
        val client = secondArg as GoogleLiveTrackingClient
        val lifecycleMode = thirdArg as BaseLiveTrackingClient.LifecycleMode
        // Forwards the start or stop failure, together with its callback, client and lifecycle
        // mode, to the client's static helper.
        GoogleLiveTrackingClient.h(callback, client, lifecycleMode, error)
    }

    override fun run(str: Expected<String, List<QueriedFeature>>) {
        // Passes the query result to the manager's helper along with the latch and the result
        // holder, which lets a waiting caller block on the latch until the features arrive.
        AnnotationManagerImpl.a(firstArg as AnnotationManagerImpl, secondArg as CountDownLatch, thirdArg as Ref.ObjectRef<*>, str)
    }

    override fun apply(input: Any?): Any? {
        return when (kind) {
            2 -> {
                // Inserts one event; when the store is full the event is counted as dropped instead.
                val sqLiteDatabase = input as SQLiteDatabase; val sqliteEventStore = firstArg as SqliteEventStore
                val pageCount = sqliteEventStore.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                // Used space is page_size multiplied by page_count. For example, 4096-byte pages
                // times 2,000 pages gives 8,192,000 bytes, which is checked against the configured
                // maximum.
                val usedBytes = sqliteEventStore.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = sqliteEventStore.config
                val event = secondArg as EventRecord
                if (usedBytes >= config.maxStorageBytes) {
                    sqliteEventStore.recordDropped(1L, DropReason.CACHE_FULL, event.transportName)
                    // Returning -1 means no context, event, payload or metadata rows are written,
                    // and the drop has been recorded under CACHE_FULL.
                    return -1L
                }
                val destination = thirdArg as TransportTarget
                // Reuses the destination's transport_contexts row if one exists. Otherwise a row
                // is inserted, and insert's returned row id becomes the event's context_id. Extras
                // are stored as Base64 text only when present.
                val contextId = SqliteEventStore.findContextId(sqLiteDatabase, destination) ?: run {
                    val values = ContentValues()
                    values.put("backend_name", destination.backendName)
                    values.put("priority", PriorityCodes.toInt(destination.priority))
                    values.put("next_request_ms", 0)
                    val extras = destination.extras
                    if (extras != null) {
                        values.put("extras", Base64.encodeToString(extras, Base64.DEFAULT))
                    }
                    sqLiteDatabase.insert("transport_contexts", null, values)
                }
                val payload = event.payload.bytes
                val maxBlobBytes = config.maxBlobBytesPerRow
                // For example, with maxBlobBytes at 80,000, a 200,000-byte payload is not inline.
                // The events row then gets an empty payload, and the bytes go to event_payloads.
                val inline = payload.size <= maxBlobBytes
                val values = ContentValues()
                values.put("context_id", contextId)
                values.put("transport_name", event.transportName)
                values.put("timestamp_ms", event.eventMillis)
                values.put("uptime_ms", event.uptimeMillis)
                values.put("payload_encoding", event.payload.encoding.name)
                values.put("code", event.code)
                values.put("num_attempts", 0)
                values.put("inline", inline)
                values.put("payload", if (inline) payload else ByteArray(0))
                values.put("product_id", event.productId)
                values.put("pseudonymous_id", event.pseudonymousId)
                values.put("experiment_ids_clear_blob", event.experimentIdsClear)
                values.put("experiment_ids_encrypted_blob", event.experimentIdsEncrypted)
                val eventId = sqLiteDatabase.insert("events", null, values)
                if (!inline) {
                    // Payloads larger than one row are stored as numbered chunks.
                    val chunkCount = Math.ceil(payload.size.toDouble() / maxBlobBytes).toInt()
                    for (sequence in 1..chunkCount) {
                        val chunk = Arrays.copyOfRange(payload, (sequence - 1) * maxBlobBytes, Math.min(sequence * maxBlobBytes, payload.size))
                        val chunkValues = ContentValues()
                        chunkValues.put("event_id", eventId)
                        chunkValues.put("sequence_num", sequence)
                        chunkValues.put("bytes", chunk)
                        sqLiteDatabase.insert("event_payloads", null, chunkValues)
                    }
                }
                // Writes one event_metadata row per metadata entry, all linked to the new event
                // id.
                for (entry in Collections.unmodifiableMap(event.metadata).entries) {
                    val metadataValues = ContentValues()
                    metadataValues.put("event_id", eventId)
                    metadataValues.put("name", entry.key as String)
                    metadataValues.put("value", entry.value as String)
                    sqLiteDatabase.insert("event_metadata", null, metadataValues)
                }
                // The new events row id is the result handed back through the transaction.
                eventId
            }
            3 -> {
                // Reads each event row, joining chunked payloads back together.
                val cursor = input as Cursor; val sqliteEventStore = firstArg as SqliteEventStore
                // Reads by fixed column index (0 id, 1 transport name, 7 inline flag and so on),
                // so the cursor's column order must match these positions.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = EventRecordBuilder()
                    builder.metadata = HashMap<String, String>()
                    // A null transport name aborts the read with a NullPointerException.
                    val transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (inline) {
                        val encodingName = cursor.getString(4)
                        // A null encoding name falls back to the store's default encoding.
                        val encoding = if (encodingName == null) SqliteEventStore.defaultEncoding else PayloadEncoding(encodingName)
                        val blob = cursor.getBlob(5)
                        builder.payload = EncodedBytes(encoding, blob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) SqliteEventStore.defaultEncoding else PayloadEncoding(encodingName)
                        // Chunks are fetched ordered by sequence_num, so joining them restores the
                        // original byte order.
                        val chunkCursor = sqliteEventStore.database()
                                .query("event_payloads", arrayOf("bytes"), "event_id = ?",
                                        arrayOf(id.toString()), null, null, "sequence_num")
                        // Makes two passes: the first collects the chunks and sums their sizes,
                        // and the second allocates once and copies each chunk at a running offset.
                        // For example, chunks of 80,000, 80,000 and 40,000 bytes fill offsets 0,
                        // 80,000 and 160,000 of a 200,000-byte array. The finally block closes the
                        // chunk cursor even if reading throws.
                        val bytes = try {
                            val chunks = ArrayList<ByteArray>()
                            var total = 0
                            while (chunkCursor.moveToNext()) {
                                val blob = chunkCursor.getBlob(0)
                                chunks.add(blob)
                                total += blob.size
                            }
                            val joined = ByteArray(total)
                            var offset = 0
                            for (i in chunks.indices) {
                                val chunk = chunks[i]
                                System.arraycopy(chunk, 0, joined, offset, chunk.size)
                                offset += chunk.size
                            }
                            joined
                        } finally {
                            chunkCursor.close()
                        }
                        builder.payload = EncodedBytes(encoding, bytes)
                    }
                    // Optional columns are copied only when they are not NULL; otherwise the
                    // builder keeps its defaults.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    if (!cursor.isNull(8)) {
                        builder.productId = cursor.getInt(8)
                    }
                    if (!cursor.isNull(9)) {
                        builder.pseudonymousId = cursor.getString(9)
                    }
                    if (!cursor.isNull(10)) {
                        builder.experimentIdsClear = cursor.getBlob(10)
                    }
                    if (!cursor.isNull(11)) {
                        builder.experimentIdsEncrypted = cursor.getBlob(11)
                    }
                    val event = builder.build()
                    // Each event is appended to the caller's list, paired with its row id and the
                    // destination held in thirdArg.
                    val destination = thirdArg as TransportTarget
                    (secondArg as MutableList<Any?>).add(PersistedRecord(id, destination, event))
                }
                // The results reach the caller only through that list.
                null
            }
            else -> {
                // Groups dropped-event counts by log source and builds the metrics report.
                val cursor = input as Cursor; val sqliteEventStore = firstArg as SqliteEventStore
                // This is the caller's map and is filled in place, so any entries it already holds
                // stay and are reported too.
                val dropsBySource = secondArg as MutableMap<String, MutableList<DroppedEntry>>
                while (cursor.moveToNext()) {
                    val source = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    var reason = DropReason.REASON_UNKNOWN
                    // Code 0 and unrecognized codes both end up as REASON_UNKNOWN, and
                    // unrecognized codes are also logged.
                    if (reasonCode != 0) {
                        when (reasonCode) {
                            1 -> reason = DropReason.MESSAGE_TOO_OLD
                            2 -> reason = DropReason.CACHE_FULL
                            3 -> reason = DropReason.PAYLOAD_TOO_BIG
                            4 -> reason = DropReason.MAX_RETRIES_REACHED
                            5 -> reason = DropReason.INVALID_PAYLOD
                            6 -> reason = DropReason.SERVER_ERROR
                            else -> RxSingles.logFormatted(reasonCode, "SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN")
                        }
                    }
                    val count = cursor.getLong(2)
                    // Each row adds one entry. For example, two rows for source A with codes 2 and
                    // 3 give A → [CACHE_FULL, PAYLOAD_TOO_BIG].
                    if (!dropsBySource.containsKey(source)) {
                        dropsBySource[source] = ArrayList()
                    }
                    dropsBySource[source]!!.add(DroppedEntry(count, reason))
                }
                val builder = thirdArg as MetricsBuilder
                // Appends one SourceMetrics per map key to the builder's list, each holding an
                // unmodifiable view of that key's entries.
                for (entry in dropsBySource.entries) {
                    val sourceMetrics = SourceMetrics(entry.key, Collections.unmodifiableList(entry.value))
                    (builder.sources as ArrayList<SourceMetrics>).add(sourceMetrics)
                }
                val now = sqliteEventStore.clock.now()
                val database = sqliteEventStore.database()
                // The window is read inside its own transaction, with TimeWindowReader given the
                // current clock time. endTransaction in finally rolls back if the read threw
                // before the transaction was marked successful.
                database.beginTransaction()
                val window = try {
                    val result = SqliteEventStore.withCursor(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            arrayOf<String>()), TimeWindowReader(now)) as TimeWindow
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                builder.window = window
                val pageCount = sqliteEventStore.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes = sqliteEventStore.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                // Current usage is compared against the default configuration's maximum, not the
                // store's own config.
                val maxBytes = EventStoreConfig.DEFAULT.maxStorageBytes
                builder.globalMetrics = GlobalUsage(StorageUsage(usedBytes, maxBytes))
                builder.namespace = sqliteEventStore.packageNameProvider.get() as String
                // Builds the report from the builder's fields. Window and global metrics were set
                // just above, and the namespace comes from the package name provider.
                ClientReport(builder.window as TimeWindow, Collections.unmodifiableList(builder.sources as ArrayList<SourceMetrics>),
                        builder.globalMetrics as GlobalUsage, builder.namespace as String)
            }
        }
    }
}
