/*
 * Hands out RxJava schedulers, each one fetched from Schedulers or AndroidSchedulers on every
 * access. io, ioScheduler and background, as properties or functions, all give the same io
 * scheduler, and both computation names give the computation one.
 */
package com.telvavik.deliveryguru.utils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers as RxSchedulers

/**
 * The schedulers the presenters run their streams on: io for requests and storage, computation
 * for work on data in memory, main for the views.
 */
object AppSchedulers {

    val io: Scheduler
        get() = io()

    val ioScheduler: Scheduler
        get() = io()

    val background: Scheduler
        get() = io()

    val computationScheduler: Scheduler
        get() = computation()

    val mainScheduler: Scheduler
        get() = main()

    fun io(): Scheduler = RxSchedulers.io()

    fun ioScheduler(): Scheduler = io()

    fun background(): Scheduler = io()

    fun computation(): Scheduler = RxSchedulers.computation()

    fun computationScheduler(): Scheduler = computation()

    /**
     * Work scheduled here runs on the Android main looper, the only thread where views may be
     * touched.
     */
    fun main(): Scheduler = AndroidSchedulers.mainThread()
}
