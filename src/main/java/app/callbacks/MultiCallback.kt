/*
 * Serves at once as an RxJava consumer and functions, Mapbox location and telemetry callbacks, a
 * transport SQLite function, a Firebase component factory and a JSON reader. kind is fixed at
 * construction, and the methods that branch on it do so independently. A value chosen for one
 * method, say 9 for the database query, therefore sends every other branching method down its else
 * path. The default 29 matches no explicit branch anywhere, and several methods ignore kind and
 * always behave the same.
 */
package app.callbacks

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import com.google.firebase.datatransport.TransportRegistrar
import com.mapbox.bindgen.Expected
import com.mapbox.common.EventsServiceError
import com.mapbox.common.EventsServiceResponseCallback
import com.mapbox.common.FlushOperationResultCallback
import com.mapbox.common.TelemetryUtilsResponseCallback
import com.mapbox.common.location.AndroidLiveTrackingClient
import com.mapbox.common.location.BaseLiveTrackingClient
import com.mapbox.common.location.GoogleLiveTrackingClient
import com.mapbox.common.location.LocationClientStartStopCallback
import com.mapbox.common.location.LocationError
import com.mapbox.common.location.LocationServiceImpl
import com.mapbox.common.location.compat.LocationEngineImpl
import com.mapbox.maps.MapProvider
import com.mapbox.maps.module.telemetry.MapTelemetryImpl
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.EmptyInstance
import com.google.firebase.inject.Provider as ComponentProvider
import com.google.firebase.components.ComponentContainer as DependencyContainer
import converters.ResultConverters
import events.EventPayload
import io.reactivex.rxjava3.functions.BiFunction as PairMapper
import io.reactivex.rxjava3.functions.Action as RunAction
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import io.reactivex.rxjava3.functions.Function as ValueFunction
import functions.ValueMapper
import com.google.android.gms.tasks.OnFailureListener as FailureListener
import app.logging.LogUtils
import mapping.MappingFunction
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function as CursorFunction
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function as DatabaseFunction
import order.OrderRegionProfile
import order.OrderRegionProfileFactory
import results.ResultValue
import com.google.android.datatransport.runtime.TransportContext as TransportContexts
import com.google.android.datatransport.runtime.util.PriorityMapping as PriorityCodes
import java.io.IOException
import java.nio.charset.Charset

// One shared implementation of many small callbacks; kind selects what each method does
class MultiCallback(val kind: Int = 29) :
    JsonValueReader, DatabaseFunction, ComponentProvider, FailureListener, ValueConsumer,
    MappingFunction, ValueFunction, Expected.Transformer<LocationError, Any>, LocationClientStartStopCallback,
    GoogleLiveTrackingClient.Companion.ResolveSkipInvalidVersion, Expected.Action<Any>,
    FlushOperationResultCallback, EventsServiceResponseCallback, TelemetryUtilsResponseCallback,
    ValueMapper, RunAction, PairMapper {

    /**
     * As a Consumer, kind 24 records a menu-opened analytics event and kinds 25 and 26 log the
     * value as a Throwable. Any other kind logs it with the push-token message. Every branch
     * except 24 casts p0 to Throwable, so a value that is not a Throwable throws
     * ClassCastException.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            24 -> {
                // The Boolean becomes 1 or 0, e.g. a Region whose restaurantsWorking() is true
                // sends {isWorkingHours=1}.
                val workingHours = if ((p0 as Region).restaurantsWorking()) 1 else 0
                AnalyticsEvents.sendEvent("menu opened", mapOf("isWorkingHours" to workingHours))
            }
            25 -> { LogUtils.logError(p0 as Throwable) }
            26 -> { LogUtils.logErrorWithMessage(p0 as Throwable, "Error") }
            else -> LogUtils.logErrorWithMessage(p0 as Throwable, "Error sending firebase push token")
        }
    }

    /**
     * As a one-argument Function, kind 2 serialises an event, 9 reads transport contexts from the
     * database and 10 tests a cursor for rows. Anything else converts through
     * ResultConverters.TO_RESULT.
     */
    override fun apply(p0: Any?): Any? {
        when (kind) {
            2 -> {
                val event = p0 as EventPayload
                // The encoder's string is turned into UTF-8 bytes, so a non-ASCII character takes
                // several bytes.
                return JsonCodec.ENCODER.encode(event).toByteArray(Charset.forName("UTF-8"))
            }
            9 -> {
                val sqDatabase = p0 as SQLiteDatabase
                // Joining with events keeps only transport contexts that still have at least one
                // stored event. distinct collapses the one row per event into one row per context.
                val cursor = sqDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf<String>())
                val arrayList = ArrayList<Any?>()
                try {
                    val cursor2 = cursor as Cursor
                    while (cursor2.moveToNext()) {
                        val builder = TransportContexts.newBuilder()
                        builder.setBackendName(cursor2.getString(1))
                        // Column 2 holds the stored integer priority, which PriorityMapping turns
                        // back into a Priority.
                        builder.priority = PriorityCodes.fromValue(cursor2.getInt(2))
                        val string: String? = cursor2.getString(3)
                        // Extras are stored as Base64 text and decoded with default flags. A NULL
                        // column leaves extras null instead of decoding.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.build())
                    }
                } finally {
                    // Closing in finally releases the cursor even if a row fails to decode or
                    // build.
                    cursor.close()
                }
                return arrayList
            }
            // True when the cursor reports one or more rows; zero rows gives false.
            10 -> return (p0 as Cursor).getCount() > 0
            else -> return ResultConverters.TO_RESULT.invoke(p0) as ResultValue
        }
    }

    /**
     * Kinds 12 and 16 each pick their own static target; every other kind, the default included,
     * goes to LocationServiceImpl.
     */
    override fun invoke(p0: LocationError): Any {
        return when (kind) {
            12 -> AndroidLiveTrackingClient.e(p0)
            16 -> GoogleLiveTrackingClient.f(p0)
            else -> LocationServiceImpl.a(p0)
        }
    }

    override fun invoke(): Boolean {
        return GoogleLiveTrackingClient.i()
    }

    /**
     * Kinds 21 and 22 each select one MapTelemetryImpl target, and any other kind selects the
     * third. The error may be null and is passed on unchanged.
     */
    override fun run(p0: EventsServiceError?) {
        when (kind) {
            21 -> MapTelemetryImpl.a(p0)
            22 -> MapTelemetryImpl.b(p0)
            else -> MapTelemetryImpl.c(p0)
        }
    }

    override fun run() {

    }

    /**
     * Only kind 19 picks the alternate MapProvider target.
     */
    override fun run(p0: Expected<*, *>?) {
        when (kind) {
            19 -> MapProvider.b(p0)
            else -> MapProvider.a(p0)
        }
    }

    /**
     * Only kind 13 picks the alternate BaseLiveTrackingClient target.
     */
    override fun run(p0: LocationError?) {
        when (kind) {
            13 -> BaseLiveTrackingClient.a(p0)
            else -> BaseLiveTrackingClient.c(p0)
        }
    }

    /**
     * Ignores kind; the value must be a LocationError or the cast throws.
     */
    override fun run(value: Any) {
        LocationEngineImpl.c(value as LocationError)
    }

    override fun onValue(p0: Any?) {
        MenuActivity.initialValue
    }

    /**
     * Ignores both arguments and kind and always returns the shared EmptyInstance.
     */
    override fun apply(p0: Any?, p1: Any?): Any {
        return EmptyInstance
    }

    override fun combine(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
        // The factory result is cast to OrderRegionProfile, so a different return type fails with
        // ClassCastException here.
        return OrderRegionProfileFactory.create(p0, p1, p2, p3) as OrderRegionProfile
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any? {
        // Ignores kind. Any IOException from JsonCodec.decode propagates to the caller, and the
        // annotation declares it for Java callers.
        return JsonCodec.decode(reader)
    }

    /**
     * Kinds 4 and 5 return early with their own registrar target; every other kind reaches the
     * call after the when.
     */
    override fun create(p0: DependencyContainer): Any {
        when (kind) {
            4 -> { return TransportRegistrar.c(p0) }
            5 -> { return TransportRegistrar.b(p0) }
        }
        return TransportRegistrar.a(p0)
    }

    override fun onFailure(p0: Exception) {
    }

}
