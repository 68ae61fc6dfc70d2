package app.logging

import timber.log.Timber

/**
 * The tree the app plants at start (kind 1): it writes to logcat, tagged with the calling class.
 */
class LogTree(val kind: Int) : Timber.DebugTree()
