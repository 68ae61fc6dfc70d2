/*
 * Serves a RecyclerView from one of four sources chosen by the constructor and stored in mode and
 * data, and every override switches on mode to decide its behaviour. In mode 0 it concatenates sub
 * adapters held in an AdapterGroup. Item counts are summed over the wrappers, a flat position is
 * resolved to a wrapper and a local position through findWrapperPosition, and view types and ids
 * are translated between local and global forms through each wrapper's lookups. Bound holders are
 * recorded in the group's binderLookup so that later recycle, failure and window callbacks reach
 * the same sub adapter, so onBindViewHolder must run first for each holder. The other modes show a
 * list of image URLs loaded with Glide, one supplied view, or bonus point history rows.
 */
package app.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bonus.BonusPointsViewHolder
import androidx.core.util.Preconditions as Conditions
import com.bumptech.glide.Glide
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.BonusPointsHistoryJson
import com.telvavik.deliveryguru.utils.AppUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StableIdStorage
import app.restaurant.ItemViewHolder
import text.StringBuilders
import views.EmptyViewHolder
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.IdentityHashMap

/**
 * Overrides with no branch for the current mode either do nothing or defer to CartListAdapterBase
 * through super.
 */
class CombinedAdapter : CartListAdapterBase {
    // 0: concatenated sub adapters, 1: image urls, 2: a single fixed view, 3: bonus points history
    val mode: Int
    /**
     * The runtime type follows mode: an AdapterGroup for 0, a List for 1, a View for 2 and an
     * ArrayList of BonusPointsHistoryJson otherwise. Every access casts it, so a mismatched object
     * fails at the cast.
     */
    val data: Any

    //1st constructor
    constructor(adapters: Array<CartListAdapterBase>) {
        mode = 0
        // The group is given this adapter as its owner, which is how range insert notifications
        // below reach the RecyclerView.
        data = AdapterGroup(this)
        for (adapter in adapters) {
            val group = this.data as AdapterGroup
            val wrappers = group.wrappers as ArrayList<AdapterWrapper>
            // Inserting at the current size appends, so the sub adapters keep the order of the
            // array.
            val index = wrappers.size
            if (index < 0 || index > wrappers.size) {
                throw IndexOutOfBoundsException("Index must be between 0 and " + wrappers.size + ". Given:" + index)
            }
            // Any stable id mode other than 1 requires stable ids from every sub adapter and fails
            // checkArgument otherwise; in mode 1 the ids are ignored and only a warning is logged.
            if (group.stableIdMode != 1) {
                Conditions.checkArgument(
                    adapter.stableIds,
                    "All sub adapters must have stable ids when stable id mode is ISOLATED_STABLE_IDS or SHARED_STABLE_IDS"
                )
            } else if (adapter.stableIds) {
                Log.w(
                    "ConcatAdapter",
                    "Stable ids in the adapter will be ignored as the ConcatAdapter is configured not to have stable ids"
                )
            }
            // an adapter that is already wrapped is not added twice
            var existing = -1
            // The comparison is by identity: the same instance passed twice is skipped, but an
            // equal yet distinct instance is wrapped again.
            for (j in 0 until wrappers.size) {
                if (wrappers[j].adapter === adapter) {
                    existing = j
                    break
                }
            }
            if (existing != -1) {
                continue
            }
            // Each wrapper gets its own lookup from the group's StableIdStorage, which getItemId
            // later uses to turn local ids into global ones.
            val lookup = (group.stableIdStorage as StableIdStorage).createStableIdLookup()
            val wrapper = AdapterWrapper(adapter, group, group.viewTypes as ViewTypeRegistry, lookup)
            wrappers.add(index, wrapper)
            // RecyclerViews already attached are announced to the new adapter, and references
            // whose view has been collected are passed over.
            for (reference in group.attachedViews as ArrayList<WeakReference<RecyclerView>>) {
                val view = reference.get()
                if (view != null) {
                    adapter.onAttachedToRecyclerView(view)
                }
            }
            // Only a non-empty adapter triggers an insert notification, starting at the flat
            // offset that countItemsBefore returns for this wrapper.
            if (wrapper.cachedItemCount > 0) {
                (group.owner as CombinedAdapter).notifyItemRangeInserted(group.countItemsBefore(wrapper), wrapper.cachedItemCount)
            }
            // refreshState runs after every addition, including additions that inserted no items.
            group.refreshState()
        }
        // The outer adapter reports stable ids exactly when the group is not in mode 1, which
        // matches the per-adapter check above.
        setHasStableIds((this.data as AdapterGroup).stableIdMode != 1)
    }

    //2nd constructor
    constructor(view: View) {
        mode = 2
        data = view

    }

    /**
     * Each element must be a String, because onBindViewHolder casts it to one.
     */
    constructor(images: List<*>) {
        mode = 1
        data = images
    }



    /**
     * Starts with an empty history list, so getItemCount returns 0 until entries are added to
     * data.
     */
    constructor() {
        mode = 3
        data = ArrayList<BonusPointsHistoryJson>()
    }



    /**
     * Mode 0 sums each wrapper's cachedItemCount instead of asking the sub adapters; for example,
     * wrappers caching 2, 0 and 5 items give 7.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> {
                var count = 0
                for (wrapper in (data as AdapterGroup).wrappers as ArrayList<AdapterWrapper>) {
                    count += wrapper.cachedItemCount
                }
                count
            }
            1 -> (data as List<*>).size
            2 -> 1
            else -> (data as ArrayList<BonusPointsHistoryJson>).size
        }
    }

    /**
     * Attaching is idempotent per RecyclerView: a view that is already held returns early, so the
     * sub adapters are not told a second time.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        when (mode) {
            0 -> {
                val group = data as AdapterGroup
                val views = group.attachedViews as ArrayList<WeakReference<RecyclerView>>
                for (reference in views) {
                    if (reference.get() === recyclerView) {
                        return
                    }
                }
                views.add(WeakReference(recyclerView))
                for (wrapper in group.wrappers as ArrayList<AdapterWrapper>) {
                    wrapper.adapter.onAttachedToRecyclerView(recyclerView)
                }
            }
        }
    }

    /**
     * Shifts the flat position into the wrapper's own range and delegates to it, returning -1 when
     * the holder was never bound here. For example, with 4 items before the wrapper, local
     * position 6 becomes 2 in the sub adapter.
     */
    override fun findRelativeAdapterPositionIn(adapter: CartListAdapterBase, viewHolder: HeaderViewHolder, localPosition: Int): Int {
        return when (mode) {
            0 -> {
                val group = data as AdapterGroup
                val wrapper = (group.binderLookup as IdentityHashMap<HeaderViewHolder, AdapterWrapper>)[viewHolder]
                if (wrapper == null) {
                    -1
                } else {
                    val relativePosition = localPosition - group.countItemsBefore(wrapper)
                    val wrapped = wrapper.adapter
                    val count = wrapped.getItemCount()
                    // A position outside the sub adapter's current count means its data changed
                    // without a notify call, so this throws instead of forwarding a bad index.
                    if (relativePosition < 0 || relativePosition >= count) {
                        throw IllegalStateException(
                            StringBuilders.build(
                                "Detected inconsistent adapter updates. The local position of the view holder maps to ",
                                " which is out of bounds for the adapter with size ", relativePosition,
                                ".Make sure to immediately call notify methods in your adapter when you change the backing dataviewHolder:",
                                count
                            ).append(viewHolder).append("adapter:").append(adapter).toString()
                        )
                    }
                    wrapped.findRelativeAdapterPositionIn(adapter, viewHolder, relativePosition)
                }
            }
            else -> super.findRelativeAdapterPositionIn(adapter, viewHolder, localPosition)
        }
    }

    /**
     * Removes the entry for this view and drops cleared references met along the way. It scans
     * from the end so removeAt does not shift indices still to be visited, and it notifies all sub
     * adapters even if the view was never registered.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        when (mode) {
            0 -> {
                val group = data as AdapterGroup
                val views = group.attachedViews as ArrayList<WeakReference<RecyclerView>>
                for (index in views.size - 1 downTo 0) {
                    val reference = views[index]
                    if (reference.get() == null) {
                        views.removeAt(index)
                    } else if (reference.get() === recyclerView) {
                        views.removeAt(index)
                        break
                    }
                }
                for (wrapper in group.wrappers as ArrayList<AdapterWrapper>) {
                    wrapper.adapter.onDetachedFromRecyclerView(recyclerView)
                }
            }
        }

    }

    /**
     * Asks the owning sub adapter for its local type and converts it to a global type;
     * onCreateViewHolder reverses this conversion.
     */
    override fun getItemViewType(localPosition: Int): Int {
        return when (mode) {
            0 -> {
                val group = data as AdapterGroup
                val wrapperPosition = group.findWrapperPosition(localPosition)
                val wrapper = wrapperPosition.wrapper as AdapterWrapper
                val position = wrapperPosition.localPosition
                val localType = wrapper.adapter.getItemViewType(position)
                val globalType = wrapper.viewTypeLookup.toGlobalType(localType)
                // The position object is cleared and handed back to the group as reusablePosition,
                // so its wrapper and localPosition must be read before this point.
                wrapperPosition.inUse = false
                wrapperPosition.wrapper = null
                wrapperPosition.localPosition = -1
                group.reusablePosition = wrapperPosition
                globalType
            }
            else -> super.getItemViewType(localPosition)
        }

    }

    /**
     * Uses the same routing as getItemViewType, but converts the local id through the wrapper's
     * stableIdLookup.
     */
    override fun getItemId(localPosition: Int): Long {
        return when (mode) {
            0 -> {
                val group = data as AdapterGroup
                val wrapperPosition = group.findWrapperPosition(localPosition)
                val wrapper = wrapperPosition.wrapper as AdapterWrapper
                val position = wrapperPosition.localPosition
                val localId = wrapper.adapter.getItemId(position)
                val globalId = wrapper.stableIdLookup.toGlobalId(localId)
                wrapperPosition.inUse = false
                wrapperPosition.wrapper = null
                wrapperPosition.localPosition = -1
                group.reusablePosition = wrapperPosition
                globalId
            }
            else -> super.getItemId(localPosition)
        }

    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {

        when (mode) {
            0 -> {
                val group = data as AdapterGroup
                // The holder is mapped to its wrapper before binding, and onViewRecycled,
                // onFailedToRecycleView and findRelativeAdapterPositionIn depend on this entry.
                val wrapperPosition = group.findWrapperPosition(position)
                (group.binderLookup as IdentityHashMap<HeaderViewHolder, AdapterWrapper>)[holder] = wrapperPosition.wrapper as AdapterWrapper
                val wrapper = wrapperPosition.wrapper as AdapterWrapper
                val localPosition = wrapperPosition.localPosition
                wrapper.adapter.bindViewHolder(holder, localPosition)
                wrapperPosition.inUse = false
                wrapperPosition.wrapper = null
                wrapperPosition.localPosition = -1
                group.reusablePosition = wrapperPosition
            }
            1 -> {
                val itemViewHolder = holder as ItemViewHolder

               // Spaces are stripped from the URL before Glide loads it into the row's image view.
               val imageUrl = ((data as List<*>)[position] as String).replace(" ","")
                Glide.with(itemViewHolder.itemView.context).load(imageUrl).into(itemViewHolder.itemView.findViewById<ImageView>(R.id.image))
            }
            2 -> {
                val emptyViewHolder = holder as EmptyViewHolder
            }
            else -> {
                val viewHolder = holder as BonusPointsViewHolder
                val bonusPointsHistoryJson = (data as ArrayList<BonusPointsHistoryJson>)[position]
                val itemBinding = viewHolder.itemBinding
                (itemBinding.kind as TextView).text = bonusPointsHistoryJson.message
                // createdAt is treated as seconds, so a value of 1000 becomes 1000000
                // milliseconds.
                val stamp: Long = bonusPointsHistoryJson.createdAt * 1000L //milliseconds
                // A new formatter is created on each bind and uses the device's default locale and
                // time zone.
                val sdf = SimpleDateFormat("dd.MM.yyyy, HH:mm")
                val resultdate = Date(stamp)
                val text = sdf.format(resultdate)
                (itemBinding.typeMapper as TextView).text = text
                val tvCost = itemBinding.sink as TextView
                // Negative revisions are coloured red and all others, including zero, green; the
                // text is formatted the same way in both branches.
                if (bonusPointsHistoryJson.revision < 0f) {
                    tvCost.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.negative_red))
                    tvCost.text = AppUtils.formatSignedDistance(bonusPointsHistoryJson.revision)
                } else {
                    tvCost.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.green_normal))
                    tvCost.text = AppUtils.formatSignedDistance(bonusPointsHistoryJson.revision)
                }
            }
        }
    }

    /**
     * In mode 0 the global view type selects the wrapper that registered it and is converted back
     * to that adapter's local type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return when (mode) {
            0 -> {
                val wrapper = ((data as AdapterGroup).viewTypes as ViewTypeRegistry).wrapperForViewType(viewType)
                val localType = wrapper.viewTypeLookup.toLocalType(viewType)
                wrapper.adapter.onCreateViewHolder(parent, localType)
            }
            1 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.view_image, parent, false)
                ItemViewHolder(view)
            }
            // Every create call in this mode wraps the same View instance.
            2 -> EmptyViewHolder(data as View)
            else -> BonusPointsViewHolder(parent)
        }

    }

    /**
     * A holder that was not bound through this adapter throws. After the sub adapter handles the
     * holder, its mapping is removed so the holder can later be bound by another sub adapter.
     */
    override fun onViewRecycled(holder: HeaderViewHolder) {
        when (mode) {
            0 -> {
                val group = data as AdapterGroup
                val binders = group.binderLookup as IdentityHashMap<HeaderViewHolder, AdapterWrapper>
                val wrapper = binders[holder]
                    ?: throw IllegalStateException(
                        "Cannot find wrapper for " + holder + ", seems like it is not bound by this adapter: " + group
                    )
                wrapper.adapter.onViewRecycled(holder)
                binders.remove(holder)
            }
        }

    }

    /**
     * Returns the sub adapter's answer and removes the mapping whether that answer is true or
     * false.
     */
    override fun onFailedToRecycleView(holder: HeaderViewHolder): Boolean {
        return when (mode) {
            0 -> {
                val group = data as AdapterGroup
                val binders = group.binderLookup as IdentityHashMap<HeaderViewHolder, AdapterWrapper>
                val wrapper = binders[holder]
                    ?: throw IllegalStateException(
                        "Cannot find wrapper for " + holder + ", seems like it is not bound by this adapter: " + group
                    )
                val result = wrapper.adapter.onFailedToRecycleView(holder)
                binders.remove(holder)
                result
            }
            else -> super.onFailedToRecycleView(holder)
        }

    }

    /**
     * The wrapper is found from the holder through the group's getWrapper; other modes ignore this
     * callback.
     */
    override fun onViewAttachedToWindow(holder: HeaderViewHolder) {
        when (mode) {
            0 -> (data as AdapterGroup).getWrapper(holder).adapter.onViewAttachedToWindow(holder)
        }
    }

    /**
     * Uses the same lookup through getWrapper as onViewAttachedToWindow, and other modes ignore it
     * here as well.
     */
    override fun onViewDetachedFromWindow(holder: HeaderViewHolder) {
        when (mode) {
            0 -> (data as AdapterGroup).getWrapper(holder).adapter.onViewDetachedFromWindow(holder)
        }

    }

}
