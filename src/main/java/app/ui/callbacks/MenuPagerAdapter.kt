/*
 * Hosts one fragment per menu item in RecyclerView pages, creating, attaching, saving and removing
 * the fragments by hand through the activity's FragmentManager. Item ids equal positions, and
 * fragments and their saved states are keyed by that id, while boundIds maps each id to the
 * generated view id of the FrameLayout showing it. Binding creates the fragment, and attaching the
 * container to the window puts the fragment's view into it. Recycling or rebinding a container
 * removes the old fragment and saves its state if its id is still in range. Removals blocked by a
 * saved FragmentManager state set hasPendingUpdate and are retried by removeStaleFragments.
 */
package app.ui.callbacks

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArraySet
import androidx.collection.LongSparseArray
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.cart.list.SettingsStore
import app.cart.menu.MenuItemPair
import com.mapbox.maps.extension.style.layers.a_2
import events.TaskCallbackAdapter
import androidx.viewpager2.adapter.FragmentViewHolder as ContainerViewHolder
import ui.lifecycle.LifecycleAdapter
import ui.lifecycle.TabMediator
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class MenuPagerAdapter(fragmentActivity: AppCompatActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val fragmentManager: FragmentManager
    val lifecycle: Lifecycle
    var mediator: TabMediator? = null
    /**
     * Fragments keyed by item id; an entry may exist before its fragment is added to the
     * FragmentManager.
     */
    val fragments = LongSparseArray<Fragment>()
    /**
     * Kept only for ids still in range, so a fragment recreated at that position starts from its
     * previous state.
     */
    val savedStates = LongSparseArray<Fragment.SavedState?>()
    /**
     * Maps item id to the container view id it is bound to; a container id should appear at most
     * once.
     */
    val boundIds = LongSparseArray<Int>()
    val listeners = TaskCallbackAdapter(24).also {
        it.callbacks = CopyOnWriteArrayList<Any?>()
    }
    /**
     * While true, removeStaleFragments drops only out-of-range fragments and leaves
     * hasPendingUpdate set.
     */
    var hasPendingState = false
    /**
     * Set when removeFragment could not commit because state was saved; removeStaleFragments does
     * nothing unless it is set.
     */
    var hasPendingUpdate = false
    var items: List<MenuItemPair>

    init {
        fragmentManager = fragmentActivity.supportFragmentManager
        lifecycle = fragmentActivity.lifecycle
        // With stable ids, holder.itemId carries getItemId, that is the position, and that value
        // keys every map here.
        super.setHasStableIds(true)
        items = emptyList()
    }

    fun removeStaleFragments() {
        if (hasPendingUpdate && !fragmentManager.isStateSaved) {
            val toRemove = ArraySet<Long>()

            for (ix in 0 until fragments.size()) {
                val fragmentId = fragments.keyAt(ix)
                // Example: after items shrink from 5 to 3, ids 3 and 4 fail isValidItemId and are
                // queued for removal with their bindings dropped.
                if (!isValidItemId(fragmentId)) {
                    toRemove.add(fragmentId)
                    boundIds.remove(fragmentId)
                }
            }

            // The second pass also queues fragments whose item is unbound and whose view is absent
            // or detached, then clears hasPendingUpdate.
            if (!hasPendingState) {
                hasPendingUpdate = false
                var ix = 0
                while (ix < fragments.size()) {
                    val fragmentId = fragments.keyAt(ix)
                    // the item is not bound to any ViewHolder
                    if (!boundIds.containsKey(fragmentId)) {
                        val fragment: Fragment? = fragments.get(fragmentId)
                        // kept only while its view is still attached to a container
                        if (fragment == null || fragment.view == null || fragment.view?.parent == null) {
                            toRemove.add(fragmentId)
                        }
                    }
                    ++ix
                }
            }
            // Removal waits for this loop so the sparse array is not changed while it is being
            // indexed.
            for (fragmentId in toRemove) {
                removeFragment(fragmentId)
            }
        }
    }

    /**
     * Linear scan of boundIds for the item bound to a container view id; returns null when the
     * container is unbound.
     */
    fun findItemIdForHolder(@IdRes id: Int): Long? {
        var output: Long? = null
        for (ix in 0 until boundIds.size()) {
            if (boundIds.valueAt(ix) == id) {
                if (output != null) {
                    throw IllegalStateException("Design assumption violated: a ViewHolder can only be bound to one item at a time.")
                }
                output = boundIds.keyAt(ix)
            }
        }
        return output
    }

    fun attachFragmentToHolder(holder: ContainerViewHolder) {
        val fragmentId: Long = holder.itemId
        val fragment = fragments.get(fragmentId)
            ?: throw IllegalStateException("Design assumption violated.")
        val frameLayout: FrameLayout = holder.itemView as FrameLayout
        val fragmentView: View? = fragment.view
        // A fragment that was never added cannot own a view, so that combination aborts.
        if (!fragment.isAdded && fragmentView != null) {
            throw IllegalStateException("Design assumption violated.")
        }

        // The fragment is added but its view is not created yet, so a SettingsStore with this
        // adapter, the fragment and the container is registered as a lifecycle callback instead of
        // attaching now.
        if (fragment.isAdded && fragmentView == null) {
            val lifecycleCallback = SettingsStore(this, fragment, frameLayout)
            fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallback, false)
        } else if (fragment.isAdded && fragmentView!!.parent != null) {
            // The view already has a parent and is moved only when that parent is a different
            // container.
            if (fragmentView.parent != frameLayout) {
                attachView(fragmentView, frameLayout)
            }
        } else if (fragment.isAdded) {
            attachView(fragmentView!!, frameLayout)
        } else if (!fragmentManager.isStateSaved) {
            // For a fragment that is not added while state is unsaved, it is added with tag f plus
            // its id, capped at STARTED and committed synchronously. The mediator then updates max
            // lifecycles, so the adapter must be attached to a RecyclerView.
            val callback = SettingsStore(this, fragment, frameLayout)
            fragmentManager.registerFragmentLifecycleCallbacks(callback, false)

            val existingListeners = ArrayList<Any?>()
            // any registered callback ends in a NullPointerException
            val callbacks = (listeners.callbacks as CopyOnWriteArrayList<*>).iterator()
            if (callbacks.hasNext()) {
                a_2.t(callbacks.next())
                throw NullPointerException()
            }
            try {
                fragment.setMenuVisibility(false)
                val transaction = fragmentManager.beginTransaction().apply {
                    add(fragment, "f${fragmentId}")
                    setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }
                transaction.commitNow()

                mediator!!.updateMaxLifecycle(false)
            } finally {
                TaskCallbackAdapter.dispatchPostEvents(existingListeners)
            }
        } else {
            // State is already saved: nothing happens if the manager is destroyed; otherwise a
            // LifecycleAdapter for this holder observes the activity lifecycle.
            if (fragmentManager.isDestroyed) return

            val callback = LifecycleAdapter(this, holder)
            lifecycle.addObserver(callback)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Because the id is the position, ids shift when items are inserted or removed before a
        // position.
        return position.toLong()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Only one RecyclerView is allowed at a time, so a second attach before detach throws.
        if (mediator != null) {
            throw IllegalArgumentException()
        }

        val mediator = TabMediator(this)

        this.mediator = mediator
        mediator.attach(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val containerHolder = holder as ContainerViewHolder
        val fragmentId: Long = containerHolder.itemId
        val container = containerHolder.itemView as FrameLayout

        val optipnalId: Int = container.id

        // If this container was showing another item, that fragment is removed first so one
        // container never maps to two ids.
        val capturedId = findItemIdForHolder(optipnalId)
        if (capturedId != null && capturedId != fragmentId) {
            removeFragment(capturedId)
            boundIds.remove(capturedId)
        }
        boundIds.put(fragmentId, optipnalId)

        val positionId = position.toLong()
        // positionId equals fragmentId because getItemId returns the position. A new
        // ItemDetailFragment gets the item id, the other group's id when present or else the menu
        // group's id, and any saved state for that id.
        if (!fragments.containsKey(positionId)) {
            val item = items[position]
            val fragment = ItemDetailFragment()
            fragment.arguments = bundleOf("item_id" to item.item.id,
                    "EXTRA_GROUP_ID" to (item.otherGroup?.id ?: item.menuGroup.id))
            fragment.setInitialSavedState(savedStates.get(positionId))
            fragments.put(positionId, fragment)
        }

        // A detached container gets its fragment later, in onViewAttachedToWindow.
        if (container.isAttachedToWindow) {
            attachFragmentToHolder(containerHolder)
        }

        removeStaleFragments()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContainerViewHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // boundIds stores this generated id to recognize the container, and saving is disabled
            // for the container's own view state.
            id = View.generateViewId()
            isSaveEnabled = false
        })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        mediator!!.detach(recyclerView)
        mediator = null
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        holder as ContainerViewHolder
        // Returning true lets RecyclerView recycle the holder anyway, so it still reaches
        // onViewRecycled.
        return true
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        attachFragmentToHolder(holder as ContainerViewHolder)
        removeStaleFragments()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val containerHolder = holder as ContainerViewHolder
        // Recycling frees the container: the fragment bound to it is removed and its binding is
        // dropped.
        val capturedId = findItemIdForHolder((containerHolder.itemView as FrameLayout).id)
        if (capturedId != null) {
            removeFragment(capturedId)
            boundIds.remove(capturedId)
        }
    }

    fun removeFragment(itemId: Long) {
        val ft: FragmentTransaction
        val fragment: Fragment = fragments.get(itemId)
                ?: return

        val view: View? = fragment.view
        if (view != null) {
            val parent: ViewParent? = view.parent
            if (parent != null) {
                (parent as FrameLayout).removeAllViews()
            }
        }
        // Out-of-range ids lose their saved state, since no position will restore it.
        val validItem = isValidItemId(itemId)
        if (!validItem) {
            savedStates.remove(itemId)
        }
        // A fragment that was never added needs no transaction, only forgetting.
        if (!fragment.isAdded) {
            fragments.remove(itemId)
            return
        }
        val fragmentManager = fragmentManager
        // No transaction can commit after state is saved, so the removal is marked for
        // removeStaleFragments to retry, and the fragment stays tracked.
        if (fragmentManager.isStateSaved) {
            hasPendingUpdate = true
            return
        }
        if (fragment.isAdded && isValidItemId(itemId)) {
            val existingListeners = ArrayList<Any?>()
            // any registered callback ends in a NullPointerException
            val callbacks = (listeners.callbacks as CopyOnWriteArrayList<*>).iterator()
            if (callbacks.hasNext()) {
                a_2.t(callbacks.next())
                throw NullPointerException()
            }
            // State is saved only for in-range ids, so the fragment can be restored when its
            // position is bound again.
            val savedSate: Fragment.SavedState? = fragmentManager.saveFragmentInstanceState(fragment)
            TaskCallbackAdapter.dispatchPostEvents(existingListeners)
            savedStates.put(itemId, savedSate)
        }

        val existingListeners = ArrayList<Any?>()
        val callbacks = (listeners.callbacks as CopyOnWriteArrayList<*>).iterator()
        if (callbacks.hasNext()) {
            a_2.t(callbacks.next())
            throw NullPointerException()
        }
        try {
            ft = fragmentManager.beginTransaction().apply {
                remove(fragment)
            }
            // commitNow removes the fragment synchronously before the map entry is dropped; if it
            // throws, the fragment stays tracked.
            ft.commitNow()
            fragments.remove(itemId)
        } finally {
            TaskCallbackAdapter.dispatchPostEvents(existingListeners)
        }
    }

    fun isValidItemId(itemId: Long): Boolean {
        // True only for ids 0 until items.size. With 3 items, id 2 is valid and id 3 is not.
        return itemId in items.indices
    }

    companion object {
        @JvmStatic
        fun attachView(view: View, frameLayout: FrameLayout) {
            // A container holds at most one page view, so more than one child aborts.
            if (frameLayout.childCount > 1) {
                throw IllegalStateException("Design assumption violated.")
            }
            if (view.parent == frameLayout) { // already attached
                return
            }
            if (frameLayout.childCount > 0) {
                frameLayout.removeAllViews() // there now can be <= 1 child
            }
            // The view is detached from any other parent first, because a view can have only one
            // parent.
            val parent = view.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(view)
            }
            frameLayout.addView(view)
        }
    }
}
