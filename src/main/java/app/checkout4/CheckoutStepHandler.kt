/*
 * Drives the splash startup chain as one function object whose step number picks the stage. Step 0
 * reads the cached regions and hands them to step 3. Step 3 either resets the region or loads
 * undelivered orders and passes the mapped result to step 4, which yields a Boolean.
 * SplashPresenter.start feeds that Boolean to step 1, which opens the next screen, and sends any
 * error to step 2.
 */
package app.checkout4

import app.checkout3.AppResponseMapper as CheckoutFunctions
import rx.RxSingles.asSingle as listSingle
import order.SplashStepFunctions as SharedFunctions
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppPreferences
import io.reactivex.rxjava3.core.Single
import i6.SplashView

/**
 * Runs one of the [SplashPresenter] callbacks; [step] selects which one.
 */
class CheckoutStepHandler(private val presenter: SplashPresenter, private val step: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (step) {
            // Each stage builds a fresh handler for the next step and chains it with flatMap, so
            // the steps run in order inside one Single.
            0 -> {
                val data = presenter.regionRepository.regionsCache.getData()
                val handler = CheckoutStepHandler(presenter, 3)
                return data.flatMap { handler(it) as Single<*> }
            }
            1 -> {
                val shouldOpenMap = value as Boolean
                // Step 2 removes the same callback, so callback 0 is dropped whether startup
                // succeeds or fails.
                presenter.removeCallback(0)
                if (shouldOpenMap) {
                    AppPreferences.openMapOnStart = false
                    (presenter.view as SplashView).openStartScreen()
                } else {
                    presenter.cartManager.restore()
                    (presenter.view as SplashView).openMenuScreen()
                }
                return Unit
            }
            2 -> {
                val error = value as Throwable
                app.logging.LogUtils.logError(error)
                presenter.removeCallback(0)
                val view = presenter.view as SplashView
                view.onError(error)
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val regions = value as List<Region>
                // the stored region is no longer offered: fall back to the default one
                if (regions.none { it.id == presenter.regionRepository.getRegionId() }) {
                    // Resetting emits true without loading orders, so step 1 then opens the start
                    // screen.
                    presenter.regionRepository.setRegionId(AppPreferences.startup.defaultRegionId)
                    return Single.just(true)
                }
                val orders = listSingle(presenter.orderRepository.api.getUndeliveredOrders())
                val mapped = orders.map(CheckoutFunctions(11, false))
                // A failed orders call is passed to CheckoutFunctions(12, false), and the Single
                // it returns replaces the failure instead of ending the chain.
                val checked = mapped.onErrorResumeNext { CheckoutFunctions(12, false).apply(it) as Single<Any> }
                val handler = CheckoutStepHandler(presenter, 4)
                return checked.flatMap { handler(it) as Single<*> }
            }
            else -> {
                val hasActiveOrders = value as Boolean
                val result: Single<*>
                if (hasActiveOrders) {
                    val resolved = presenter.resolveAddress(false)
                    val mapped = resolved.map(SharedFunctions(9))
                    // Any address lookup error, including the missing-coordinates error from
                    // resolveAddress, becomes false here but true in the delivery branch below.
                    result = mapped.onErrorReturnItem(false)
                } else if (AppPreferences.orderDetails().shippingType != ShippingType.DELIVERY) {
                    // Any shipping type other than DELIVERY skips geocoding and emits true.
                    result = Single.just(true)
                } else {
                    val resolved = presenter.resolveAddress(true)
                    val mapped = resolved.map(SharedFunctions(10))
                    result = mapped.onErrorReturnItem(true)
                }
                return result
            }
        }
    }
}
