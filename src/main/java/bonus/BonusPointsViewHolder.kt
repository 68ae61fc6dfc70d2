/*
 * Builds a bonus history row in code, with no layout file, and exposes its three text views
 * through ItemBinding. createRow fixes the child order that itemBinding then reads by index.
 */
package bonus

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of the bonus points history: the message and its date on the left, the points on the right.
 */
class BonusPointsViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(createRow(parent)) {

    /**
     * kind is the message, typeMapper the date and sink the amount of points.
     */
    class ItemBinding(val root: View, val kind: View, val typeMapper: View, val sink: View)

    /**
     * Index 0 of the row is the text column holding two TextViews, and index 1 is the right-hand
     * TextView; reordering createRow breaks these casts.
     */
    val itemBinding: ItemBinding = (itemView as LinearLayout).let { row ->
        val texts = row.getChildAt(0) as LinearLayout
        ItemBinding(row, texts.getChildAt(0), texts.getChildAt(1), row.getChildAt(1))
    }

    companion object {
        private fun createRow(parent: ViewGroup): View {
            val context = parent.context
            // 16 dp converted to pixels and truncated: at density 2.75 this gives 44.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val texts = LinearLayout(context)
            texts.orientation = LinearLayout.VERTICAL
            texts.addView(TextView(context))
            texts.addView(TextView(context))
            val row = LinearLayout(context)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding, padding, padding)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Width 0 with weight 1 lets the column take all the width the right-hand text leaves.
            row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(context))
            return row
        }
    }
}
