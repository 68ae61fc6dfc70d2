/*
 * Inflates the header slider layout for a RecyclerView row and looks up its image and name views
 * at construction, failing fast with a NullPointerException that names the missing resource ID.
 */
package app.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.gms.internal.measurement.K1_2 as AnalyticsTracker
import androidx.recyclerview.widget.RecyclerView.ViewHolder as HeaderViewHolder
import app.cart.orderbutton.MenuItemListener
import com.telvavik.deliveryguru.R

class BannerViewHolder(parent: ViewGroup, listener: MenuItemListener) : HeaderViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.header_slider_layout, parent, false)
) {

    val binding = run {
        val view = itemView
        
        val ivHeader = view.findViewById<AppCompatImageView>(R.id.ivHeader)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.ivHeader)}"
            )

        val tvName = view.findViewById<TextView>(R.id.tvName)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.tvName)}"
            )

        // The inflated root is cast to FrameLayout, so a layout with a different root type throws
        // ClassCastException here.
        AnalyticsTracker(
            view as FrameLayout,
            ivHeader,
            tvName,
            12
        )
    }

    /**
     * Kept only as a public property; nothing in this class calls it.
     */
    val listener = listener
}
