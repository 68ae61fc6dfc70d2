/*
 * Lowers the tracker's resumed count after a pause and marks the app paused once it reaches zero.
 */
package app.di

import app.logging.LogUtils
import kotlinx.coroutines.delay

internal class PauseCheckCoroutine(
    val tracker: ForegroundTracker,
    val appState: AppLifecycle,
) {
    suspend fun run() {
        // A resume within 500 ms keeps the count above zero.
        delay(500)
        val active = synchronized(tracker) {
            val next = tracker.activeCount - 1
            tracker.activeCount = next
            next
        }
        if (active != 0) return
        appState.state.value = false
        LogUtils.log("app paused")
    }
}
