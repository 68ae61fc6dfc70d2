/*
 * A Runnable that carries four untyped slots and a kind number; run casts the slots to the types
 * that kind expects and makes one call with them. Only kind 0 has logic of its own: it schedules a
 * transport event against a registered backend and reports the outcome to the listener. The other
 * kinds pass their four slots, in order, to a static method on another class. A slot of the wrong
 * type makes run fail at its cast, before any call is made.
 */
package app.tasks

import com.google.android.datatransport.TransportScheduleCallback as RestaurantCardListener

import com.google.android.datatransport.runtime.TransportContext as BackendContext
import com.google.android.datatransport.runtime.EventInternal as CheckoutHolder

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as EventStore
import app.core.ToggleCallback
import com.google.android.datatransport.runtime.backends.TransportBackend

import android.content.Context

import com.mapbox.geojson.GeoJson
import com.mapbox.maps.extension.style.StyleInterface
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.viewport.ViewportPluginImpl
import com.mapbox.maps.plugin.viewport.ViewportStatus
import com.mapbox.maps.plugin.viewport.ViewportStatusObserver
import com.mapbox.maps.plugin.viewport.data.ViewportStatusChangeReason
import com.mapbox.maps.renderer.MapboxRenderer
import com.my.tracker.obfuscated.m0_2
import com.my.tracker.obfuscated.m_2
import com.my.tracker.obfuscated.s0_2
import com.my.tracker.obfuscated.w0_2
import com.my.tracker.obfuscated.w_2
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.my.tracker.personalize.PersonalizeResponse
import com.my.tracker.recsys.Offer
import com.my.tracker.recsys.OfferRequest

import io.appmetrica.analytics.impl.A0 as A0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.jvm.internal.Ref.ObjectRef as y_2

public class TaskRunner(@JvmField public val first: Any?, @JvmField public val second: Any?, @JvmField public val third: Any?, @JvmField public val fourth: Any?, @JvmField public val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val scheduler = first as EventScheduler
                val context = second as BackendContext
                val listener = third as RestaurantCardListener
                val event = fourth as CheckoutHolder
                val logger = EventScheduler.logger
                try {
                    // The backend is looked up by the context's backendName; a null result means
                    // none is registered under that name.
                    val backend = scheduler.backendRegistry.get(context.backendName)
                    if (backend == null) {
                        // A missing backend is not thrown: it is logged and handed to the listener
                        // as an IllegalArgumentException naming the backend.
                        val errorMessage = "Transport backend '" + context.backendName + "' is not registered"
                        logger.warning(errorMessage)
                        listener.complete(java.lang.IllegalArgumentException(errorMessage))
                    } else {
                        val decorated = (backend as TransportBackend).decorate(event)
                        (scheduler.store as EventStore).runLocked(ToggleCallback(scheduler, context, decorated, 1))
                        listener.complete(null)
                    }
                } catch (ex: Exception) {
                    logger.warning("Error scheduling event " + ex.message)
                    listener.complete(ex)
                }
            }
            // Kinds 1 and 2 share the first three slots and differ only in the fourth, a String
            // here and a GeoJson in kind 2, each going to a different GeoJsonSource method.
            1 -> {
                val sourceId = first as String
                val style = second as StyleInterface
                val source = third as com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
                val data = fourth as String
                GeoJsonSource.a(sourceId, style, source, data)
            }
            2 -> {
                val sourceId = first as String
                val style = second as StyleInterface
                val source = third as com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
                val data = fourth as GeoJson
                GeoJsonSource.b(sourceId, style, source, data)
            }
            3 -> {
                val observer = first as ViewportStatusObserver
                val fromStatus = second as com.mapbox.maps.plugin.viewport.ViewportStatus
                val toStatus = third as com.mapbox.maps.plugin.viewport.ViewportStatus
                val reason = fourth as ViewportStatusChangeReason
                ViewportPluginImpl.a(observer, fromStatus, toStatus, reason)
            }
            // The lock and condition are passed on untouched; this class neither acquires the lock
            // nor signals the condition itself.
            4 -> {
                val lock = first as ReentrantLock
                val ref = second as y_2
                val renderer = third as MapboxRenderer
                val condition = fourth as Condition
                MapboxRenderer.b(lock, ref, renderer, condition)
            }
            5 -> {
                // The cast checks only that this is an ArrayList, not its elements, and accepts
                // null.
                val entries = first as ArrayList<m0_2.a_2>?
                val name = second as String
                val handler = third as m0_2.b_2
                val context = fourth as Context
                m0_2.b(entries, name, handler, context)
            }
            6 -> {
                val context = first as Context
                val config = second as w0_2
                val params = third as m_2
                val state = fourth as s0_2
                w_2.b(context, config, params, state)
            }
            // Kinds 7 and 8 share client, optional listener and request; kind 7 forwards a String
            // body, kind 8 a response that may be null.
            7 -> {
                val client = first as PersonalizeApiClient
                val listener = second as PersonalizeApiClient.OnCompleteListener?
                val request = third as PersonalizeRequest
                val responseBody = fourth as String
                PersonalizeApiClient.a(client, listener, request, responseBody)
            }
            8 -> {
                val client = first as PersonalizeApiClient
                val listener = second as PersonalizeApiClient.OnCompleteListener?
                val request = third as PersonalizeRequest
                val response = fourth as PersonalizeResponse?
                PersonalizeApiClient.c(client, listener, request, response)
            }
            9 -> {
                val listener = first as OfferRequest.OnCompleteListener?
                val request = second as OfferRequest
                // Only the List type is checked by this cast; the Offer element type is erased.
                val offers = third as List<Offer>
                val result = fourth as String
                OfferRequest.b(listener, request, offers, result)
            }
            else -> {
                val reporter = first as A0_2?
                val message = second as String?
                val errorId = third as String
                val details = fourth as PluginErrorDetails
                A0_2.a(reporter, message, errorId, details)
            }
        }
    }
}
