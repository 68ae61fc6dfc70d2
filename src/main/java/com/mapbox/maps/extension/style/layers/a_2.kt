/*
 * Exposes top-level helpers as static members for Java callers, and each member passes its
 * arguments unchanged to a single helper.
 */
package com.mapbox.maps.extension.style.layers

import app.di.AppComponent
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider

/**
 * The helpers of SpecialEffectsHelper.kt under the names their callers use.
 */
object a_2 {

    @JvmStatic
    fun c(start: Float, end: Float, fraction: Float, offset: Float): Float = lerp(start, end, fraction, offset)

    @JvmField
    val f = ::resolveFromStore

    @JvmStatic
    fun g(component: AppComponent, index: Int): Provider<*> = createSingle(component, index)

    /**
     * i and subscribeFailure pass the same three arguments to the same helper, so either name
     * gives the same result.
     */
    @JvmStatic
    fun i(cause: Throwable, message: String, initCause: Throwable): NullPointerException =
        newNpeWithCause(cause, message, initCause)

    @JvmStatic
    fun j(value: Int, prefix: String): String = concatInt(value, prefix)

    @JvmStatic
    fun subscribeFailure(cause: Throwable, message: String, initCause: Throwable): NullPointerException =
        newNpeWithCause(cause, message, initCause)

    /**
     * Runs the source on the io scheduler; the caller picks where the result is observed.
     */
    @JvmStatic
    fun <T : Any> applySchedulers(schedulers: AppSchedulers, source: Single<T>): Single<T> =
        source.subscribeOn(schedulers.io())

    @JvmStatic
    fun t(value: Any?) = requireNull(value)
}
