/*
 * Horizontal strip of recommended menu items that hides itself while it has nothing to show.
 * During construction it builds its presenter and cart manager by hand from providers on the
 * application component. It registers with the presenter only while attached to a window. The
 * presenter pushes lists through setData and asks for redraws through refreshItems, and item
 * clicks go to the optional listener.
 */
package com.telvavik.deliveryguru.ui.cart.recommended

import app.dispatch.RecommendedItemsAdapter as DeliveryAdapter
import app.cart.CartManager
import dagger.hilt.internal.GeneratedComponentManager as GeneratedComponent
import app.inject.ViewInjector
import app.di.AppComponent2
import app.data.local.MenuItem2
import app.menu3.ItemsAdapterView2 as ActivityHolder
import app.menu3.MenuPresenter as MenuItemInsertionAdapter
import recommendations.RecommendedItemListener
import recommendations.RecommendedViewInjector
import app.menu2.MenuRepository
import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import javax.inject.Inject

class RecommendedView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0, 0), ActivityHolder, GeneratedComponent<Any> {

    private var componentManager: ViewInjector? = null

    var listener: RecommendedItemListener? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the injection in
     * the next block happens before the adapter and the layout are created.
     */
    private var injected = false

    @Inject
    lateinit var presenter: MenuItemInsertionAdapter

    @Inject
    lateinit var cartManager: CartManager

    init {
        if (!injected) {
            injected = true
            inject()
        }
    }

    private val adapter = DeliveryAdapter(::onItemClick, 0)

    init {
        orientation = VERTICAL

        val view = inflate(context, R.layout.recycler_view_list, this)
        val recycler = com.bumptech.glide.c_2.q(view, R.id.menuItems) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.menuItems)
            )

        // Items are measured against the list's current width; for example, a 1000 px wide list
        // gives 900 px items. Returning true accepts the adjusted params.
        recycler.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            // Every item is laid out at 90% of the list's width.
            override fun checkLayoutParams(params: RecyclerView.LayoutParams?): Boolean {
                params?.width = (width * 0.9).toInt()
                return true
            }
        }
        recycler.adapter = adapter
    }

    private fun inject() {
        // The presenter is constructed here from the component's schedulers, cart manager and
        // repository providers rather than injected into the field.
        val appComponent = ((generatedComponent() as RecommendedViewInjector) as AppComponent2).appComponent

        presenter = MenuItemInsertionAdapter(
            appComponent.schedulersProvider.get() as Schedulers,
            appComponent.cartManagerProvider.get() as CartManager,
            appComponent.factoryProvider.get() as MenuRepository,
        )
        cartManager = appComponent.cartManagerProvider.get() as CartManager
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            componentManager = ViewInjector(this)
        }
        return componentManager!!.generatedComponent()
    }

    override fun refreshItems() {
        adapter.notifyDataSetChanged()
    }

    /**
     * attachView and detachView are paired with the window lifecycle, so the presenter only drives
     * this view while it is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView(this)
    }

    /**
     * The list goes to the differ and a full redraw is also requested. Visibility changes only
     * when it disagrees with the new list: for example, an empty list while visible animates the
     * parent and hides the view. The parent must be a ViewGroup or the cast throws.
     */
    override fun setData(recommended: List<MenuItem2>) {
        adapter.apply {
            (content as AsyncListDiffer<MenuItem2>).submitList(recommended)
            notifyDataSetChanged()
        }
        if ((recommended.isNotEmpty() && !isVisible) || (recommended.isEmpty() && isVisible)) {
            TransitionManager.beginDelayedTransition(parent as ViewGroup)
            isVisible = recommended.isNotEmpty()
        }
    }

    /**
     * Clicks are ignored while no listener is set.
     */
    private fun onItemClick(item: MenuItem2) {
        listener?.onItemClick(item)
    }
}
