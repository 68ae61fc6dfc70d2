/*
 * Exposes RxJava's computation and io schedulers as static methods callable from Java.
 */
package com.telvavik.deliveryguru.utils

import io.reactivex.Scheduler

object Schedulers {

    @JvmStatic
    fun computationScheduler() : Scheduler {
        return io.reactivex.schedulers.Schedulers.computation()
    }

    @JvmStatic
    fun ioScheduler() : Scheduler {
        return io.reactivex.schedulers.Schedulers.io()
    }

}
