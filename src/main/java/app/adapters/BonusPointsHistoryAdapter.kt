/*
 * Shows bonus point history rows from a plain list that the screen fills and then redraws with
 * refresh. Each bind reads one record and sets its message, date and points.
 */
package app.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import bonus.BonusPointsViewHolder
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.BonusPointsHistoryJson
import com.telvavik.deliveryguru.utils.AppUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The bonus points history of [CombinedAdapter] (its mode 3): one row per [BonusPointsHistoryJson]
 * with the message, the date and the points, red when spent and green when earned.
 */
class BonusPointsHistoryAdapter : RecyclerView.Adapter<BonusPointsViewHolder>() {

    // Pages are appended here by the screen, which then calls refresh.
    val data = ArrayList<Any?>()

    /**
     * notifyDataSetChanged redraws every row; no diff is computed.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusPointsViewHolder = BonusPointsViewHolder(parent)

    override fun onBindViewHolder(holder: BonusPointsViewHolder, position: Int) {
        // Every entry must be a BonusPointsHistoryJson; a null or any other type makes this cast
        // throw. The date below uses the device's default locale and time zone, since
        // SimpleDateFormat is made without either.
        val bonusPointsHistoryJson = data[position] as BonusPointsHistoryJson
        val itemBinding = holder.itemBinding
        (itemBinding.kind as TextView).text = bonusPointsHistoryJson.message
        // `createdAt` is in seconds; for example, 1 becomes 1000 ms.
        val stamp: Long = bonusPointsHistoryJson.createdAt * 1000L
        (itemBinding.typeMapper as TextView).text = SimpleDateFormat("dd.MM.yyyy, HH:mm").format(Date(stamp))
        val tvCost = itemBinding.sink as TextView
        // Only negative values are red; zero and positive values are green.
        val colorRes = if (bonusPointsHistoryJson.revision < 0f) R.color.negative_red else R.color.green_normal
        // The colour is resolved from the row's own context on every bind.
        tvCost.setTextColor(ContextCompat.getColor(holder.itemView.context, colorRes))
        // The same signed value that picked the colour is formatted for display.
        tvCost.text = AppUtils.formatSignedDistance(bonusPointsHistoryJson.revision)
    }
}
