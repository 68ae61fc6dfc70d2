/*
 * Running this only writes one log line; it changes no state.
 */
package scheduling

import app.logging.LogUtils

/**
 * Posted by the launch tracker when an activity pauses; it runs only when no activity resumes within
 * the delay, that is when the app has gone to the background.
 */
class LaunchRunnable(val kind: Int) : Runnable {
    override fun run() {
        LogUtils.log("app went to background")
    }
}
