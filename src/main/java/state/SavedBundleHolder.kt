/*
 * PropertyDelegate calls getSavedBundle on every read and write, using whichever bundle it returns
 * at that moment.
 */
package state

import android.os.Bundle

/**
 * A screen whose [PropertyDelegate] properties are kept in the bundle it returns, saved with its
 * instance state.
 */
interface SavedBundleHolder {
    fun getSavedBundle(): Bundle
}
