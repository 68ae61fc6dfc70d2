/*
 * Lists regions by name in rows that RestaurantViewHolder creates with onRegionClick. The row
 * click set at bind goes through TargetClickListener flag 28, which hands the region to the
 * holder's itemClickListener. Each entry is cast to Region when bound, so the list must hold only
 * regions.
 */
package app.dispatch

import addresspicker.RestaurantViewHolder
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.data.api.models.Region
import regions.RegionClickHandler

/**
 * Built copy of kind 5 (the region list of the region sheet) of the R8-merged [DeliveryAdapter]:
 * one row per region, its name shown; a tap hands the region to [onRegionClick].
 */
class RegionListAdapter(val regions: ArrayList<Any>, val onRegionClick: RegionClickHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return regions.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The handler is cast unchecked to a function of Any? to match what the holder takes.
        return RestaurantViewHolder(parent, onRegionClick as (Any?) -> Unit)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val region = regions[position] as Region
        holder.itemView.findViewById<TextView>(2131297257).text = region.name
        holder.itemView.setOnClickListener(TargetClickListener(holder, 28, region))
    }
}
