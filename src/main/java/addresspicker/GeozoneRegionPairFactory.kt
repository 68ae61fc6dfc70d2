/*
 * Combines two stream values into a Pair of GeozoneResponse and Region; any other argument types
 * throw ClassCastException.
 */
package addresspicker

import com.telvavik.deliveryguru.data.api.models.GeozoneResponse
import com.telvavik.deliveryguru.data.api.models.Region

internal object GeozoneRegionPairFactory : Function2<
    Any?,
    Any?,
    Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any? {
            return Pair(p1 as GeozoneResponse, p2 as Region)
        }
}
