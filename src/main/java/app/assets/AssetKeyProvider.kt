/*
 * Holds a context with a kind and a flag, and can start activities from that context when it is an
 * activity.
 */
package app.assets

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Several small holders merged into one class; kind selects the role. Kind 0 is the application
 * context module of the singleton component: context is the application. Kind 14 is an activity's
 * launcher: context is that activity, and screens are started from it. Kind 15 holds the
 * application context for the Telegram auth repository.
 */
class AssetKeyProvider(@JvmField val context: Context, @JvmField val kind: Int, @JvmField val flag: Boolean) {

    /**
     * Takes kind first and sets flag to false.
     */
    constructor(kind: Int, context: Context) : this(context, kind, false)

    /**
     * The context is cast on each read; for a context that isn't an Activity the cast throws
     * ClassCastException.
     */
    val activity: Activity
        get() = context as Activity

    fun startActivity(intent: Intent) {
        activity.startActivity(intent)
    }
}
