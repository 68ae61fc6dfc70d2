/*
 * Declares a single callback taking the MenuItem2 that was tapped.
 */
package recommendations

import app.data.local.MenuItem2

/**
 * Told when a recommended item is tapped.
 */
interface RecommendedItemListener {
    fun onItemClick(item: MenuItem2)
}
