/*
 * Implements many callback interfaces in one class, each method casting the stored target and
 * argument to what that caller needs, with kind picking a branch where one method serves several
 * callers. The paths are unrelated: building the two-list time slot picker, loading a batch of
 * stored events with their metadata, deleting events or recording dropped ones, creating
 * components inside a trace section, delaying visibility changes, and removing payment bindings.
 * Only the three fields set at construction are shared between calls, so a wrong kind or argument
 * type fails with a cast error when the method runs.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Trace
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.tasks.Task
import com.mapbox.bindgen.Expected
import com.mapbox.common.location.BaseLiveTrackingClient
import com.mapbox.common.location.LocationServiceImpl
import com.telvavik.deliveryguru.data.api.models.OrderOnTime
import com.telvavik.deliveryguru.utils.AppData
import com.telvavik.deliveryguru.utils.VisibilityTask

import org.mozilla.javascript.ContextAction
import org.mozilla.javascript.Script
import org.mozilla.javascript.optimizer.OptRuntime

import bindings.BindingsPresenter
import bindings.BindingsView
import io.reactivex.rxjava3.functions.Action as CompletionAction
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import androidx.collection.ArrayMap as LookupMap
import com.google.firebase.components.ComponentContainer as ComponentLookup
import com.google.firebase.components.Component as ComponentSpec
import com.google.firebase.components.ComponentFactory as InstanceFactory
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason as DropReason
import emitters.CancellableEmitter
import emitters.EmitterHandler
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function as DatabaseFunction
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Metadata as MetadataEntry
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent as StoredEvent
import events.EventContext
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection as GuardedSection
import intents.IntentHandler
import com.google.firebase.messaging.RequestDeduplicator as PendingRequests
import ordertime.TimePickerSheet
import picker.CenterScrollListener
import picker.DividerDecoration
import picker.EdgeDecoration
import picker.KeyAdapter
import picker.ListSnapper
import picker.SlotComparator
import picker.ValueAdapter
import com.google.android.datatransport.Priority as PriorityLevel
import slots.TimeSlot
import com.google.android.gms.tasks.OnCompleteListener as TaskCompletionListener
import com.google.android.gms.tasks.Continuation as TaskContinuation
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader as EventUploader
import com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor as VersionReader
import version.info.LibraryVersion as LibraryVersionEntry
import visibility.VisibilityListener

import java.util.Arrays

/**
 * Shared callback implementation; [kind] selects the behaviour where one interface method serves several callers.
 */
@Suppress("UNCHECKED_CAST")
class CheckoutDispatcher : CompletionAction, EmitterHandler, ValueConsumer, GuardedSection, DatabaseFunction,
	Expected.Transformer<Any?, Any?>, VisibilityListener, TaskCompletionListener, TaskContinuation, InstanceFactory,
	ContextAction<Any?> {

	/**
	 * Selects the branch in create, execute and the no-argument run; the other methods ignore it.
	 */
	@JvmField
	val kind: Int

	/**
	 * Holds the per-call extra value, such as order settings, a view, a section name or an id; its
	 * type depends on which method is used.
	 */
	@JvmField
	val argument: Any?

	@JvmField
	val target: Any?

	constructor(kind: Int, argument: String?, target: Any?) {
		// Both constructors set the same three fields and differ only in parameter order and in
		// this one taking a String argument.
		this.kind = kind
		this.argument = argument
		this.target = target
	}

	constructor(target: Any?, kind: Int, argument: Any?) {
		this.kind = kind
		this.target = target
		this.argument = argument
	}

	/**
	 * Builds the time picker from a map of key slots to value slots: the sorted keys fill the left
	 * list, and the first key's slots fill the right list.
	 */
	override fun accept(arg: Any?) {
		val slotsByKey = arg as Map<TimeSlot, List<TimeSlot>>
		val sheet = target as TimePickerSheet
		val view = sheet.pickerView
		val orderOnTime = argument as OrderOnTime
		// Only enabled intervals reach the value adapter; for example an interval of 30 with
		// intervals enabled gives 30, and with them disabled gives 0.
		val intervalMinutes = if (orderOnTime.timeIntervalsEnabled) orderOnTime.intervalMinutes else 0
		view.data = slotsByKey
		view.keyList = view.findViewById(2131296688)
		view.valueList = view.findViewById(2131297118)
		val keyManager = LinearLayoutManager(view.context)
		view.keyList.layoutManager = keyManager
		val keySnapper = ListSnapper()
		view.keySnapper = keySnapper
		keySnapper.attach(view.keyList)
		val keyAdapter = KeyAdapter()
		keyAdapter.items = emptyArray()
		keyAdapter.selectedPosition = -1
		view.keyAdapter = keyAdapter
		// A saved position of -1 or below keeps the adapter's -1, meaning nothing selected; the
		// same position is reused for the value list below.
		val selectedPosition = view.selectedPosition
		if (selectedPosition > -1) {
			keyAdapter.selectedPosition = selectedPosition
		}
		view.keyList.adapter = keyAdapter
		view.keyList.addItemDecoration(EdgeDecoration(0))
		val dividersEnabled = view.dividersEnabled
		if (dividersEnabled) {
			view.keyList.addItemDecoration(DividerDecoration(view.dividerColor))
		}
		val keys = view.data.keys.toTypedArray()
		// Sorting with SlotComparator(0) makes the list order independent of the map's iteration
		// order, and keys[0] then decides the initial right-hand list.
		Arrays.sort(keys, SlotComparator(0))
		val currentKeyAdapter = view.keyAdapter
		currentKeyAdapter.items = keys
		currentKeyAdapter.notifyDataSetChanged()
		val valueAdapter = ValueAdapter()
		valueAdapter.items = emptyArray()
		valueAdapter.selectedPosition = -1
		view.valueAdapter = valueAdapter
		valueAdapter.intervalMinutes = intervalMinutes
		val selectedValuePosition = view.selectedPosition
		if (selectedValuePosition > -1) {
			valueAdapter.selectedPosition = selectedValuePosition
		}
		val valueManager = LinearLayoutManager(view.context)
		view.valueList.layoutManager = valueManager
		val valueSnapper = ListSnapper()
		view.valueSnapper = valueSnapper
		valueSnapper.attach(view.valueList)
		view.valueList.addItemDecoration(EdgeDecoration(0))
		if (dividersEnabled) {
			view.valueList.addItemDecoration(DividerDecoration(view.dividerColor))
		}
		view.valueList.adapter = view.valueAdapter
		view.valueList.isNestedScrollingEnabled = false
		view.keyList.addOnScrollListener(CenterScrollListener(view, keyManager, keys, 0))
		val currentValueAdapter = view.valueAdapter
		// Requires a non-empty map: with no keys keys[0] throws, and the first key must map to a
		// list.
		currentValueAdapter.items = view.data[keys[0]]!!.toTypedArray()
		currentValueAdapter.notifyDataSetChanged()
		// The value list's scroll listener gets the key list's layout manager as well as its own,
		// linking the two lists.
		view.valueList.addOnScrollListener(CenterScrollListener(view, valueManager, keyManager, 1))
		view.valueList.isNestedScrollingEnabled = false
		view.keyList.isNestedScrollingEnabled = false
		// The confirm button is wired only after both lists have their data.
		sheet.confirmButton.setOnClickListener(ClickAdapter(4, sheet))
	}

	/**
	 * Loads up to loadBatchSize events, first at the context's own priority, then filling the
	 * remainder from the other priorities in enum order, and attaches each event's stored metadata
	 * rows.
	 */
	override fun apply(arg: Any?): Any? {
		val database = arg as SQLiteDatabase
		val store = target as EventStore
		val config = store.config
		val batchSize = config.loadBatchSize
		val eventContext = argument as EventContext
		val events = store.loadEvents(database, eventContext, batchSize)
		for (priority in PriorityLevel.values()) {
			if (priority != eventContext.priority) {
				val size = events.size
				// Example: a batch size of 100 with 70 loaded leaves 30 for the next priority;
				// once 100 are loaded the loop stops.
				val remaining = config.loadBatchSize - size
				if (remaining <= 0) {
					break
				}
				events.addAll(store.loadEvents(database, eventContext.withPriority(priority), remaining))
			}
		}
		val metadata = HashMap<Long, MutableSet<MetadataEntry>>()
		// Builds a clause such as event_id IN (1,2,3) from the loaded ids, with a comma after
		// every id but the last.
		val builder = StringBuilder("event_id IN (")
		for (index in 0 until events.size) {
			builder.append(events[index].id)
			if (index < events.size - 1) {
				builder.append(',')
			}
		}
		val selection = builder.append(')')
		val cursor = database.query(
			"event_metadata", arrayOf("event_id", "name", "value"), selection.toString(),
			null, null, null, null
		)
		// Closing in finally releases the cursor even if reading a row throws.
		try {
			while (cursor.moveToNext()) {
				val eventId = cursor.getLong(0)
				// Rows are grouped by event id into sets, so identical name and value pairs for
				// one event collapse into one entry.
				var entries = metadata[eventId]
				if (entries == null) {
					entries = HashSet()
					metadata[eventId] = entries
				}
				entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
			}
		} finally {
			cursor.close()
		}
		val iterator = events.listIterator()
		while (iterator.hasNext()) {
			val storedEvent = iterator.next()
			// Events without metadata rows keep their original object; the rest are replaced in
			// place through the list iterator by a rebuilt event carrying the metadata.
			if (!metadata.containsKey(storedEvent.id)) {
				continue
			}
			val recordBuilder = storedEvent.event.toBuilder()
			val eventId = storedEvent.id
			for (entry in metadata[eventId]!!) {
				recordBuilder.addMetadata(entry.name, entry.value)
			}
			val record = recordBuilder.build()
			iterator.set(StoredEvent(eventId, storedEvent.context, record))
		}
		return events
	}

	/**
	 * The same emitter goes to target first and then to argument, so both handlers act on it in
	 * that order.
	 */
	override fun handle(cancellableEmitter: CancellableEmitter) {
		(target as EmitterHandler).handle(cancellableEmitter)
		(argument as EmitterHandler).handle(cancellableEmitter)
	}

	/**
	 * Showing is posted with no delay and hiding after 150 ms; Handler() binds to the calling
	 * thread's looper, so this must run on a thread that has one.
	 */
	override fun onVisibilityChanged(isVisible: Boolean) {
		val helperView = argument as View
		val duration = if (isVisible) 0L else 150L
		Handler().postDelayed(VisibilityTask(0, target as VisibilityListener, helperView, isVisible), duration)
	}

	/**
	 * Kind 11 builds a version entry named by argument from what target reads out of the Context;
	 * any other kind runs the wrapped component's factory inside a trace section named by
	 * argument.
	 */
	override fun create(lookup: ComponentLookup): Any? {
		return when (kind) {
			11 -> {
				val context = lookup.get(Context::class.java) as Context
				val version = (target as VersionReader).read(context)
				LibraryVersionEntry(argument as String, version)
			}

			else -> {
				val sectionName = argument as String
				val spec = target as ComponentSpec
				try {
					Trace.beginSection(sectionName)
					spec.factory.create(lookup)
				} finally {
					// Ending the section in finally keeps trace sections balanced even when the
					// factory throws.
					Trace.endSection()
				}
			}
		}
	}

	/**
	 * Kind 4 deletes the events whose ids are in argument; any other kind records each map entry's
	 * count as dropped events under its key. Both return null.
	 */
	override fun execute(): Any? {
		when (kind) {
			4 -> {
				val store = (target as EventUploader).eventStore as EventStore
				val ids = argument as Iterable<Long>
				// With no ids, no statement is compiled or run.
				if (ids.iterator().hasNext()) {
					val sql = "DELETE FROM events WHERE _id in " + store.toInClause(ids)
					store.openDatabase().compileStatement(sql).execute()
				}
			}

			else -> {
				val uploader = target as EventUploader
				for (entry in (argument as Map<String, Int>).entries) {
					// Example: an entry with key k and value 3 records 3 dropped events for k, all
					// with the same reason.
					val count = entry.value.toLong()
					val reason = DropReason.INVALID_PAYLOD
					val key = entry.key
					(uploader.metricsStore as EventStore).recordDroppedEvent(count, reason, key)
				}
			}
		}
		return null
	}

	override fun invoke(input: Any?): Any? {
		val name = argument as String
		val mode = input as BaseLiveTrackingClient.LifecycleMode
		return LocationServiceImpl.b(target as LocationServiceImpl, name, mode)
	}

	/**
	 * Removes the pending entry for the key while holding the lock on the request owner, then
	 * returns the same task so the continuation chain keeps its result.
	 */
	override fun proceed(task: Task<*>): Any? {
		val requests = target as PendingRequests
		val key = argument as String
		synchronized(requests) {
			(requests.requests as LookupMap).remove(key)
			return task
		}
	}

	/**
	 * The stored intent is handed to target whether or not the task succeeded.
	 */
	override fun onComplete(task: Task<*>) {
		val intent = argument as Intent
		(target as IntentHandler).complete(intent)
	}

	override fun run(context: org.mozilla.javascript.Context): Any? {
		return OptRuntime.a(target as Array<String>, argument as Script, context)
	}

	/**
	 * Kinds 0 and 2 report the removed binding id to a presenter's view; any other kind removes a
	 * binding, waits for it, and then clears the saved payment choice if it used that binding.
	 */
	override fun run() {
		when (kind) {
			0 -> {
				val presenter = target as CardsPresenter
				val bindingId = argument as String
				(presenter.owner as CardsView).onFinish()
				(presenter.owner as CardsView).onMessage(bindingId)
			}

			2 -> {
				val presenter = target as BindingsPresenter
				val bindingId = argument as String
				(presenter.owner as BindingsView).onMessage(bindingId)
			}

			else -> {
				val cardId = argument as String
				val paymentId = target as String
				// Waiting here means the saved order details are read and changed only after the
				// removal call has returned.
				AppData.await(AppData.api().removeBinding(cardId))
				val userData = AppData.getOrderDetails()
				// Clear the selected payment method if it used the removed binding
				if (userData.paymentMethod?.type == "online_card" && userData.card?.id == paymentId) {
					userData.paymentMethod = null
					userData.card = null
					AppData.saveOrderDetails(userData)
				}
				// The SBP check runs separately with the same id, so a match clears only that
				// method and its binding, saving each time.
				if (userData.paymentMethod?.type == "sbp" && userData.sbpBinding?.id == paymentId) {
					userData.paymentMethod = null
					userData.sbpBinding = null
					AppData.saveOrderDetails(userData)
				}
			}
		}
	}
}
