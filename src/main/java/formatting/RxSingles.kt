/*
 * When statusLabel is null, only the order-number text is left, with no separator; otherwise the
 * two parts are joined by " · ".
 */
package formatting

import android.content.Context
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.ActiveOrder

object RxSingles {

    /**
     * The title of an active order's row: its number, then the status as the server words it
     * when it gives one.
     */
    @JvmStatic
    fun formatOrderTitle(context: Context, order: ActiveOrder): String =
        listOfNotNull(context.getString(R.string.order_number, order.number), order.statusLabel).joinToString(" · ")
}
