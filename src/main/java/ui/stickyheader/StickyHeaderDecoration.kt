/*
 * Draws pinned group headers and subgroup subheaders over a RecyclerView of menu items.
 * getItemOffsets opens a gap above each item where the header id (getItemIdAt) or the subheader id
 * (getItemId) changes from the previous position. onDrawOver paints the matching views into those
 * gaps, clamping them to the top while their section is visible and letting the next section push
 * them up. Holders are built once per id, sized with measureAndLayout, and kept in two caches that
 * both callbacks share, so the reserved gaps and the drawn views use the same heights.
 */
package ui.stickyheader

import app.cart.menu.HeaderViewHolder
import app.cart.menu.SubheaderHolder
import app.ui.menugroups.MenuGroupsAdapter
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import java.util.HashMap

class StickyHeaderDecoration(val adapter: MenuGroupsAdapter) : RecyclerView.ItemDecoration() {

    /**
     * Header holders keyed by the getItemIdAt value; once stored, a holder keeps the title of the
     * first position that created it and is never rebuilt or cleared.
     */
    val headerCache = HashMap<Long, RecyclerView.ViewHolder>()
    /**
     * Subheader holders keyed by the getItemId value, filled and reused the same way as
     * headerCache.
     */
    val subheaderCache = HashMap<Long, RecyclerView.ViewHolder>()
    /**
     * When true, the subheader is not lifted by its own height, so it sits at the child's top edge
     * instead of in the gap above it.
     */
    var reverse = false

    /**
     * Reserves space above an item: the header height when it starts a new header id, plus the
     * subheader height when it starts a new subheader id. For example, heights of 48 and 32 give a
     * top offset of 80, and an item continuing both runs gets 0.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        var posOffset = 0
        if (itemPosition != RecyclerView.NO_POSITION) {
            val curId = adapter.getItemIdAt(itemPosition)
            // Position 0 compares against -1, so a first item with a non-negative id always starts
            // a section.
            val prevId = if (itemPosition == 0) -1L else adapter.getItemIdAt(itemPosition - 1)
            // Ids below zero get no reserved space.
            if (curId != prevId && curId > -1) {
                Log.d("OFFSET_POSITION", "Позиция header $itemPosition id ${adapter.getItemIdAt(itemPosition)}")
                val header = getHeaderHolder(itemPosition, parent)
                posOffset += header.itemView.height
            }
            val curSubheaderId = adapter.getItemId(itemPosition)
            val prevSubheaderId = if (itemPosition == 0) -1L else adapter.getItemId(itemPosition - 1)
            if (curSubheaderId != prevSubheaderId && curSubheaderId > -1) {
                Log.d("OFFSET_POSITION", "Позиция subheader $itemPosition id ${adapter.getItemIdAt(itemPosition)}")
                val headerHolder = getSubheaderHolder(itemPosition, parent)
                posOffset += headerHolder.itemView.height
            }
        }
        // Only the top inset is set; left, right and bottom stay 0.
        outRect.set(0, posOffset, 0, 0)
    }

    /**
     * Walks attached children in layout order and, at the first child of each header or subheader
     * run, draws the cached holder's view straight onto the canvas by translating it, without
     * adding the view to the layout.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        val topChild = parent.getChildAt(0)

        // Nothing is drawn while the list has no children.
        if (topChild == null) {
            return
        }

        val childCount = parent.childCount
        // Starting at -1 means the first attached child draws its header even when it is
        // mid-section, as long as its header id is not -1; this is what keeps a header stuck at
        // the top.
        var previousHeaderId: Long = -1L

        var previousSubheaderId: Long = -1L

        for (layoutPos in 0 until childCount) {
            val child = parent.getChildAt(layoutPos)
            val adapterPos = parent.getChildAdapterPosition(child)

            val headerId = adapter.getItemIdAt(adapterPos)

            val subheaderId = adapter.getItemId(adapterPos)


            // Computed once because the header step below also needs it to size the gap the header
            // sits above.
            val isNewSubheader = subheaderId != previousSubheaderId && subheaderId > -1L

            // draw subheader
            if (isNewSubheader) {
                c.save()
                val header = getHeaderHolder(adapterPos, parent)
                val holder = getSubheaderHolder(adapterPos, parent)
                val translationX = child.left.toFloat()
                // Sits just above the child but never higher than the header's bottom edge. With a
                // 48 header and a 32 subheader, a child top of 200 gives 168, while a child top of
                // 40 gives 48, pinned under the header.
                var translationY = Math.max(header.itemView.height, child.top +
                        child.translationY.toInt() - if (reverse) 0 else holder.itemView.height)

                // Only the subheader of the topmost visible section can be pushed above the header
                // line.
                if (isTopOfSection(layoutPos, parent)) {
                    // the next subheader pushes this one up once it reaches it
                    for (testPos in (layoutPos + 1) until childCount) {
                        val testChild = parent.getChildAt(testPos)
                        val nextViewPos = parent.getChildAdapterPosition(testChild)

                        if (nextViewPos != RecyclerView.NO_POSITION) {
                            val nextHeaderId = adapter.getItemIdAt(nextViewPos)
                            val nextSubheaderId = adapter.getItemId(nextViewPos)

                            if (nextSubheaderId != subheaderId) {
                                // Space the incoming child needs above it: both subheaders when
                                // the next one has an id, plus the next header when the header id
                                // changes. For example, 32+32+48 with the next child at top 100
                                // gives -12, which is below 48, so this subheader is drawn at -12
                                // and slides off.
                                var pushOffset = if (nextSubheaderId > -1L)
                                    holder.itemView.height + getSubheaderHolder(nextViewPos, parent).itemView.height
                                else getSubheaderHolder(nextViewPos, parent).itemView.height
                                if (nextHeaderId != headerId) {
                                    pushOffset += getHeaderHolder(nextViewPos, parent).itemView.height
                                }
                                val pushedY = testChild.top + testChild.translationY.toInt() - pushOffset
                                if (pushedY < header.itemView.height) {
                                    translationY = pushedY
                                }
                                break
                            }
                        }
                    }
                }

                // The translation is undone by c.restore below, so each draw starts from the
                // canvas origin.
                c.translate(translationX, translationY.toFloat())
                holder.itemView.translationX = translationX
                holder.itemView.translationY = translationY.toFloat()
                holder.itemView.draw(c)

                c.restore()
            }


            // Drawn after the subheader, so the header paints over it where the two overlap.
            if (headerId != previousHeaderId) {

                c.save()


                val header = getHeaderHolder(adapterPos, parent)
                val subheaderHeight = if (isNewSubheader) getSubheaderHolder(adapterPos, parent).itemView.height else 0
                // Places the header above the subheader gap; for example, a child top of 200 with
                // a header of 48 and a subheader of 32 gives 120.
                var translationY = child.top - header.itemView.height - subheaderHeight

                if (isTopOfSection(layoutPos, parent)) {
                    // the next header pushes this one up once it reaches it
                    var pushedY: Int? = null

                    for (testPos in (layoutPos + 1) until childCount) {
                        val testChild = parent.getChildAt(testPos)
                        val nextViewPos = parent.getChildAdapterPosition(testChild)

                        if (nextViewPos != RecyclerView.NO_POSITION) {
                            val adapterHeaderId = adapter.getItemIdAt(nextViewPos)

                            if (adapterHeaderId != headerId && adapterHeaderId > -1L) {
                                // Room left before the next section's header and subheader meet
                                // this section's header and subheader. For example, a next child
                                // top of 150 with heights 48, 48, 32 and 32 gives -10, so the
                                // header is drawn at -10.
                                val nextY = testChild.top + testChild.translationY.toInt() -
                                        (getHeaderHolder(nextViewPos, parent).itemView.height + header.itemView.height) -
                                        subheaderHeight -
                                        (if (adapter.getItemId(nextViewPos) > -1L)
                                            getSubheaderHolder(nextViewPos, parent).itemView.height else 0)
                                if (nextY < 0) {
                                    pushedY = nextY
                                }
                                break
                            }
                        }
                    }

                    // Without a push, the header is clamped to 0 so it stays pinned to the top
                    // edge; a computed value of -30 is drawn at 0.
                    translationY = pushedY ?: Math.max(0, translationY)
                }

                val translationX = child.left.toFloat()
                c.translate(translationX, translationY.toFloat())
                header.itemView.translationX = translationX
                header.itemView.translationY = translationY.toFloat()

                header.itemView.draw(c)

                c.restore()
            }

            previousHeaderId = headerId
            previousSubheaderId = subheaderId
        }
    }

    /**
     * Returns the cached holder for the position's header id, or else builds one titled with the
     * item's menu group name, measures it and caches it. Positions sharing an id share one view.
     */
    fun getHeaderHolder(position: Int, parent: RecyclerView): RecyclerView.ViewHolder {
        val key = adapter.getItemIdAt(position)
        if (headerCache.containsKey(key)) return headerCache[key]!!

        val holder = HeaderViewHolder(parent)

        // The name comes from this position only; later positions with the same id reuse it.
        val name = adapter.items[position].menuGroup.name
        (holder.binding.title as TextView).text = name


        measureAndLayout(parent, holder.itemView)
        headerCache[key] = holder
        return holder
    }

    /**
     * Same pattern for subheaders, keyed by getItemId and inflated from the subgroup layout.
     */
    fun getSubheaderHolder(position: Int, parent: RecyclerView): RecyclerView.ViewHolder {
        val key = adapter.getItemId(position)
        if (subheaderCache.containsKey(key)) return subheaderCache[key]!!

        // Inflating with the parent but attachToRoot false gives the view RecyclerView layout
        // params, which measureAndLayout reads, without adding the view to the list.
        val holder = SubheaderHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_item_group_subgroup, parent, false))

        val otherGroup = adapter.items[position].otherGroup
        // A null otherGroup leaves the layout's default text.
        otherGroup?.let { group ->
            val name = group.name
            holder.itemView.findViewById<TextView>(R.id.subgroup_name)!!.text = name
        }


        measureAndLayout(parent, holder.itemView)
        subheaderCache[key] = holder
        return holder
    }

    companion object {
        /**
         * Gives a detached view a size and position so it can be drawn by hand. Width is bounded
         * by the parent's width less its horizontal padding, and height follows the layout params
         * with no limit from the parent. The view is then laid out at the origin, so callers place
         * it by translating the canvas.
         */
        @JvmStatic
        fun measureAndLayout(parent: RecyclerView, headerView: View?) {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            val childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.paddingLeft + parent.paddingRight,
                    headerView!!.layoutParams.width)
            val childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.paddingTop + parent.paddingBottom,
                    headerView.layoutParams.height)

            headerView.measure(childWidth, childHeight)

            headerView.layout(0, 0,
                    headerView.measuredWidth, headerView.measuredHeight)
        }

        // true when no attached child above this one is still visible
        @JvmStatic
        fun isTopOfSection(pos: Int, parent: RecyclerView): Boolean {
            var check = true
            // Scans earlier children upward; a child counts as visible when top plus translation
            // plus height is above 0, and the first such child makes the answer false. For
            // position 0 the loop is empty, so the first child is always the top of its section.
            for (testPos in (pos - 1) downTo 0) {
                val testChild = parent.getChildAt(testPos)
                val viewPos = parent.getChildAdapterPosition(testChild)

                if (viewPos != RecyclerView.NO_POSITION &&
                        testChild.top + testChild.translationY.toInt() > -testChild.height) {
                    check = false
                    break
                }
            }
            return check
        }
    }
}
