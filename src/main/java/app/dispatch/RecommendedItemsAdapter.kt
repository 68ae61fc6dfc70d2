/*
 * Shows recommended menu items in rows built in code: a square picture loaded with Glide, the name
 * on up to two lines and the formatted price. Rows read the differ's current list, and a tap
 * passes the bound item to listener. New lists go through the differ, which compares them with
 * ItemDiffCallback off the main thread and then notifies the adapter.
 */
package app.dispatch

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.data.local.MenuItem2
import app.util2.PriceFormat
import com.bumptech.glide.Glide

/**
 * The recommended items of [DeliveryAdapter] (its kind 1): a strip of menu items, each with its
 * picture, name and price. The list is diffed off the main thread, so the screen submits a new
 * list to [content] instead of changing one in place.
 */
class RecommendedItemsAdapter(
    private val listener: (MenuItem2) -> Unit,
    @Suppress("UNUSED_PARAMETER") kindMarker: Byte
) : RecyclerView.Adapter<RecommendedItemsAdapter.ItemViewHolder>() {

    /**
     * Typed Any, so callers must cast it to AsyncListDiffer of MenuItem2 to call submitList; items
     * reads it through the same cast.
     */
    val content: Any = AsyncListDiffer(this, ItemDiffCallback())

    private val items: List<MenuItem2>
        get() = (content as AsyncListDiffer<MenuItem2>).currentList

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ItemViewHolder = ItemViewHolder(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
        val item = items[i]
        val context = holder.itemView.context
        holder.nameView.text = item.name
        holder.priceView.text = PriceFormat.formatPrice(context, item.price)
        // Loading into a reused ImageView replaces the request that an earlier bind started for
        // it, so a recycled row does not later show an old picture.
        Glide.with(context).load(item.thumbUrl).into(holder.imageView)
        holder.itemView.setOnClickListener { listener.invoke(item) }
    }

    /**
     * Items are the same when their ids are; a changed name, price or picture rebinds the row.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<MenuItem2>() {
        /**
         * Identity rests on id alone, so a reordered list with the same ids yields moves, not
         * removals and inserts.
         */
        override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean = oldItem.id == newItem.id

        /**
         * Changes to any other field of MenuItem2 do not rebind the row.
         */
        override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean =
            oldItem.name == newItem.name && oldItem.price == newItem.price && oldItem.thumbUrl == newItem.thumbUrl
    }

    /**
     * One recommended item: the picture above its name and price.
     */
    class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context)) {
        val imageView = ImageView(parent.context)
        val nameView = TextView(parent.context)
        val priceView = TextView(parent.context)

        init {
            val density = parent.context.resources.displayMetrics.density
            // For example, with density 2.0 the picture is 240 px wide and the row is 272 px,
            // adding 8 dp of padding on each side.
            val width = (120 * density).toInt()
            val row = itemView as LinearLayout
            row.orientation = LinearLayout.VERTICAL
            row.setPadding((8 * density).toInt(), 0, (8 * density).toInt(), 0)
            row.layoutParams = RecyclerView.LayoutParams(width + (16 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            row.addView(imageView, LinearLayout.LayoutParams(width, width))
            nameView.maxLines = 2
            row.addView(nameView)
            row.addView(priceView)
        }
    }
}
