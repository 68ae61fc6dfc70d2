/*
 * Tracks whether any activity of the app is resumed and publishes it as appState.state. Resumes
 * raise activeCount at once; each pause starts a PauseCheckCoroutine on appState.scope that lowers
 * it later.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.logging.LogUtils
import kotlinx.coroutines.launch

internal class ForegroundTracker(val appState: AppLifecycle) : Application.ActivityLifecycleCallbacks {
    var activeCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    // Locked on this tracker, as PauseCheckCoroutine lowers the count on another thread.
    @Synchronized
    override fun onActivityResumed(activity: Activity) {
        // Only the change from zero resumed activities flips state to true, so moving between
        // activities does not announce it again.
        if (activeCount == 0) {
            appState.state.value = true
            LogUtils.log("app resumed")
        }
        activeCount++
    }

    override fun onActivityPaused(activity: Activity) {
        appState.scope.launch {
            PauseCheckCoroutine(this@ForegroundTracker, appState).run()
        }
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
