/*
 * Forwards every logging call to Timber's global forest at debug, info, warn or error level, so
 * the output goes to whatever trees are planted. Setting treeArray uproots all planted trees and
 * plants the new array, so the array must hold every tree that should keep logging.
 */
package app.logging

import timber.log.Timber

/**
 * The app's logger. Every call goes through Timber, so the trees planted through [trees] and
 * [treeArray] receive it.
 */
object LogUtils {

    @JvmField
    val rootTree: Timber.Tree = Timber.Forest

    @JvmField
    val logger: Timber.Tree = Timber.Forest

    @JvmField
    val trees = ArrayList<Timber.Tree>()

    /**
     * Rebuilt from [trees] after each change; setting it hands the same trees to Timber.
     */
    @Volatile
    var treeArray: Array<out Timber.Tree> = emptyArray()
        set(value) {
            field = value
            // Uprooting first means a tree that is in the old array but not in the new one stops
            // receiving logs.
            Timber.uprootAll()
            Timber.plant(*value)
        }

    @JvmStatic
    fun log(message: String) = Timber.d(message)

    fun log(t: Throwable) = Timber.e(t)

    fun logFormat(format: String, vararg args: Any?) = Timber.d(format, *args)

    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun warn(message: String) = Timber.w(message)

    fun error(message: String) = Timber.e(message)

    fun error(t: Throwable?) = Timber.e(t)

    fun e(t: Throwable) = Timber.e(t)

    fun logError(t: Throwable) = Timber.e(t)

    fun logErrorWithMessage(t: Throwable, message: String) = Timber.e(t, message)

    fun report(t: Throwable) = Timber.e(t)

    fun report(message: String) = Timber.e(message)
}

fun Throwable.logError() = LogUtils.logError(this)
