/*
 * Top-level helpers with no shared state. applyOperation moves a view between removed, visible,
 * gone and invisible, attaching it to or detaching it from a ViewGroup as needed. The rest map
 * small integer codes to state names or a boolean, build strings, parse or hash floats, throw
 * null-check exceptions, log Mapbox style layer and source properties, write a Gson property, and
 * wrap a provider or a stream for scheduling.
 */
package com.mapbox.maps.extension.style.layers

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mapbox.maps.StyleManagerInterface
import com.mapbox.maps.extension.style.StyleInterface
import com.telvavik.deliveryguru.utils.Schedulers
import app.di.AppComponent
import app.di.ServiceFactory
import enums.EnumOrdinals
import kotlin.jvm.internal.ReflectionFactory as A_2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.PropertyReference1Impl as p_2
import model.Record
import properties.PropertyAccessor
import javax.inject.Provider
import app.di3.DoubleCheck as MenuRepository
import single.ScheduledSingle
import single.SingleStream
import io.reactivex.rxjava3.exceptions.Exceptions as DimensionUtils
import java.util.regex.Matcher

/**
 * Ordinal 0 detaches the view, 1 attaches it if needed and shows it, 2 hides it as GONE and 3 as
 * INVISIBLE; any other ordinal leaves the view untouched.
 */
fun applyOperation(operation: Int, view: View, container: ViewGroup) {
    // The branches test the ordinal that EnumOrdinals returns, not the raw operation value.
    val ordinal = EnumOrdinals.ordinal(operation)
    if (ordinal != 0) {
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    // Level 2 is Log.VERBOSE, so the message string is only built when verbose
                    // logging is enabled for this tag.
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE")
                    }
                    // 4 is View.INVISIBLE: the view keeps its layout space.
                    view.visibility = 4
                }
            } else {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE")
                }
                // 8 is View.GONE: the view takes no layout space but stays attached.
                view.visibility = 8
            }
        } else {
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE")
            }
            val parent = view.parent
            val viewGroup = if (parent is ViewGroup) parent else null
            // A view that already has a parent cannot be added again, because addView throws in
            // that case, so it is only added when no ViewGroup parent exists.
            if (viewGroup == null) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container " + container)
                }
                container.addView(view)
            }
            // 0 is View.VISIBLE, set after attaching so the view appears in its container.
            view.visibility = 0
        }
    } else {
        // The removal branch only acts on a ViewGroup parent; a detached view is left as it is.
        val parent2 = view.parent
        val viewGroup2 = if (parent2 is ViewGroup) parent2 else null
        if (viewGroup2 != null) {
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup2)
            }
            viewGroup2.removeView(view)
        }
    }
}

/**
 * Returns false for 1, 2 and 3, returns true for 4 and 5, and throws NullPointerException for any
 * other value, such as 0 or 6.
 */
fun isTerminalState(state: Int): Boolean {
    if (state != 1 && state != 2) {
        if (state != 3) {
            if (state != 4) {
                if (state == 5) {
                    return true
                }
                throw NullPointerException()
            }
            return true
        }
        return false
    }
    return false
}

/**
 * The result is based on offset, not start: lerp(10f, 4f, 0.5f, 1f) = 6 * 0.5 + 1 = 4.
 */
fun lerp(start: Float, end: Float, fraction: Float, offset: Float): Float {
    return (start - end) * fraction + offset
}

/**
 * Throws NumberFormatException when the group text is not a number, for example "1.5" gives 1.5f
 * but "abc" throws.
 */
fun parseGroupFloat(matcher: Matcher, group: Int, name: String): Float = matcher.group(group).toFloat()

/**
 * Int arithmetic wraps on overflow; for example, 0.0f has bits 0, so seed 3 with multiplier 31
 * gives 93.
 */
fun hashFloat(seed: Int, value: Float, multiplier: Int): Int = (java.lang.Float.floatToIntBits(value) + seed) * multiplier

/**
 * The subscription work runs on the scheduler returned by the static Schedulers.ioScheduler().
 */
fun resolveFromStore(schedulers: Schedulers, source: SingleStream): ScheduledSingle {
    return source.subscribeOn(Schedulers.ioScheduler())
}

fun createSingle(component: AppComponent, flags: Int): Provider<*> {
    val provider = ServiceFactory(component, flags, 0)
    // Callers receive the Provider returned by MenuRepository.wrap, not the ServiceFactory itself.
    return MenuRepository.wrap(provider)
}

/**
 * Gson's asString throws for objects and arrays; for example, the primitive "2.5" parses to 2.5.
 */
fun parseDoubleProperty(name: String, element: JsonElement): Double = element.asString.toDouble()

fun newNpeWithCause(cause: Throwable, message: String, initCause: Throwable): NullPointerException {
    // Fatal errors in cause are rethrown here instead of being wrapped. The new exception's cause
    // is initCause, not cause.
    DimensionUtils.throwIfFatal(cause)
    val exception = NullPointerException(message)
    exception.initCause(initCause)
    return exception
}

/**
 * For example, concatInt(7, "id=") returns "id=7".
 */
fun concatInt(value: Int, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

fun concat(first: String, second: String): String {
    return first + second
}

/**
 * The Record is appended through String.valueOf, so its toString text sits between prefix and
 * suffix.
 */
fun concatWith(prefix: String, value: Record, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

/**
 * Returns the builder rather than a String, so callers can keep appending to it.
 */
fun buildString(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}

fun createProperty(owner: Class<*>, name: String, signature: String, factory: A_2): PropertyAccessor {
    return factory.property1(p_2(owner, name, signature, 0))
}

fun requireNonNull(value: Int) {
    if (value == 0) {
        Intrinsics.throwJavaNpe()
    }
}

fun requireNonNullMessage(value: Int, message: String) {
    if (value == 0) {
        // Throws the parameter-is-null NPE built from the given parameter name
        Intrinsics.checkNotNullParameter(null, message)
    }
}

/**
 * Appends the property value to the caller's builder, which stays changed, then logs the whole
 * text at error level.
 */
fun logStyleLayerProperty(manager: StyleManagerInterface, layerId: String, property: String, builder: StringBuilder, tag: String) {
    builder.append(manager.getStyleLayerProperty(layerId, property))
    Log.e(tag, builder.toString())
}

fun logStyleSourceProperty(style: StyleInterface, sourceId: String, property: String, suffix: String, tag: String) {
    val styleSourceProperty = style.getStyleSourceProperty(sourceId, property)
    Log.e(tag, "$styleSourceProperty$suffix")
}

fun addDoubleProperty(value: Double, json: JsonObject, name: String) {
    json.addProperty(name, value)
}

/**
 * Any non-null value throws ClassCastException; only null passes.
 */
fun requireNull(value: Any?) {
    if (!(value == null)) {
        throw ClassCastException()
    }
}

/**
 * For example, requireNotNullArg(0, "view") throws NullPointerException("view must not be null").
 */
fun requireNotNullArg(value: Int, param: String) {
    if (value == 0) {
        Intrinsics.throwJavaNpe(concat(param, " must not be null"))
    }
}

/**
 * Codes 1 to 6 map to the stage names, and any other code returns the literal text "null".
 */
fun getRunStageName(stage: Int): String {
    if (stage == 1) {
        return "INITIALIZE"
    }
    if (stage == 2) {
        return "RESOURCE_CACHE"
    }
    if (stage == 3) {
        return "DATA_CACHE"
    }
    if (stage == 4) {
        return "SOURCE"
    }
    if (stage != 5) {
        return if (stage != 6) {
            "null"
        } else {
            "FINISHED"
        }
    }
    return "ENCODE"
}

/**
 * Codes 1 to 3 give NONE, ADDING and REMOVING, and any other code returns "null".
 */
fun getOperationStateName(state: Int): String {
    if (state != 1) {
        if (state != 2) {
            if (state != 3) {
                return "null"
            }
            return "REMOVING"
        }
        return "ADDING"
    }
    return "NONE"
}

/**
 * Codes 1 to 4 give REMOVED, VISIBLE, GONE and INVISIBLE, the same order as applyOperation's
 * ordinals 0 to 3.
 */
fun getVisibilityName(visibility: Int): String {
    if (visibility != 1) {
        if (visibility != 2) {
            if (visibility != 3) {
                if (visibility != 4) {
                    return "null"
                }
                return "INVISIBLE"
            }
            return "GONE"
        }
        return "VISIBLE"
    }
    return "REMOVED"
}
