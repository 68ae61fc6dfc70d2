/*
 * Shows the bonus points balance and a paged history list. onCreate checks each required view in
 * turn and builds the binding. It then sets up the toolbar, a ViewStateManager in its loading
 * state, the adapter and a scroll listener, and only then asks the presenter for the balance and
 * history. The presenter answers through the OrdersView methods: showBalance fills the balance
 * text, showItems appends each page, and showHistoryEnd stops further paging. The component
 * manager is created lazily under a lock for generatedComponent.
 */
package com.telvavik.deliveryguru.ui.bonuspoints

import app.adapters.BonusPointsHistoryAdapter as CombinedAdapter
import adapters.ScrollListener
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity as BaseActivity2
import bindings.BonusPointsHistoryBinding
import com.google.android.material.appbar.AppBarLayout
import com.telvavik.deliveryguru.R
import dagger.hilt.internal.GeneratedComponentManager as GeneratedComponent
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import layouts.IncludeBinding
import app.dispatch.ClickDispatcher
import app.dispatch.ActivityMemberInjector as ContextListener
import app.inject.ComponentManager
import app.points.BonusPointsPresenter
import app.points.OrdersView
import app.checkout.ViewStateManager

class BonusPointsHistoryActivity : BaseActivity2(), OrdersView, GeneratedComponent<Any> {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully published by
     * another thread.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    val componentManagerLock = Any()
    override var injected = false

    init {
        // Registered in init so the listener is in place before the context becomes available,
        // which happens before onCreate runs.
        addOnContextAvailableListener(ContextListener(this, 29))
    }

    private val adapter = CombinedAdapter()
    /**
     * Must be set before onCreate reaches the presenter calls at its end; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: BonusPointsPresenter

    private lateinit var viewStateManager: ViewStateManager
    private lateinit var binding: BonusPointsHistoryBinding

    override fun generatedComponent(): Any {
        // Lazily creates the component manager with double-checked locking
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // The field is only ever assigned a new manager and never reset to null, so the assertion
        // holds after the block above.
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return com.bumptech.glide.c_2.u(this, super.defaultViewModelProviderFactory)
    }

    /**
     * When no rows were ever added, the state manager gets showLoading(true) rather than a content
     * switch, unlike the showLoading(false) in onCreate.
     */
    override fun showHistoryEnd() {
        if (adapter.data.size == 0) {
            viewStateManager.showLoading(true)
        }

        // Removes the ScrollListener added in onCreate, so no further page is asked for.
        binding.recyclerView.clearOnScrollListeners()
    }

    /**
     * Float.toString shows the raw value, so 150f appears as "150.0" and 12.5f as "12.5".
     */
    override fun showBalance(balance: Float) {
        binding.balanceText.setText(balance.toString())
    }

    /**
     * Appends rather than replaces, so pages of 20, 20 and 5 rows leave 45 rows. An empty page
     * leaves the current view state as it is.
     */
    override fun showItems(items: List<Any?>) {
        adapter.data.addAll(items)
        adapter.refresh()

        if (items.isNotEmpty()) {
            viewStateManager.showContent()
        }
    }

    override fun getTitleResId(): Int {
        return R.string.bonus_points_history_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.bonus_points_history_activity, null, false)
        // Tracks the ID being checked; after each successful check it moves to the next one, so
        // the exception names the first missing view.
        var v: Int = R.id.appBar

        if (com.bumptech.glide.c_2.q(view, R.id.appBar) as AppBarLayout? != null) {
            v = R.id.balanceText
            val balanceText = com.bumptech.glide.c_2.q(view, R.id.balanceText) as TextView?
            if (balanceText != null) {
                v = R.id.dateText
                val dateText = com.bumptech.glide.c_2.q(view, R.id.dateText) as TextView?
                if (dateText != null) {
                    v = R.id.recyclerView
                    val recyclerView = com.bumptech.glide.c_2.q(view, R.id.recyclerView) as RecyclerView?
                    if (recyclerView != null) {
                        v = R.id.content
                        val content = com.bumptech.glide.c_2.q(view, R.id.content) as LinearLayout?
                        if (content != null) {
                            v = R.id.contentContainer
                            val contentContainer = com.bumptech.glide.c_2.q(view, R.id.contentContainer) as FrameLayout?
                            if (contentContainer != null) {
                                v = R.id.emptyState
                                val emptyStateView = com.bumptech.glide.c_2.q(view, R.id.emptyState)
                                if (emptyStateView != null) {
                                    // The empty-state include is bound before the toolbar is
                                    // checked; if the toolbar is missing, this binding is simply
                                    // discarded.
                                    val arg0 = IncludeBinding.bindEmptyState(emptyStateView)
                                    val source9 = view as ConstraintLayout
                                    val arg1 = source9
                                    val toolbarView = com.bumptech.glide.c_2.q(view, R.id.toolbar)
                                    if (toolbarView != null) {
                                        val arg2 = IncludeBinding.bindToolbar(toolbarView)
                                        // The root layout is passed twice, as the first argument
                                        // and again as arg1.
                                        binding = BonusPointsHistoryBinding(source9, balanceText,
                                        dateText, recyclerView,
                                        content, contentContainer,
                                        arg0, arg1,
                                        arg2)
                                        setContentView(source9)
                                        setupToolbar(binding.toolbar.delegate as Toolbar)
                                        (binding.toolbar.delegate as Toolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                                        val toolbarArrow = binding.toolbar.tertiary as AppCompatImageView
                                        toolbarArrow.setVisibility(View.GONE)

                                        // Must exist before the presenter calls below, because
                                        // showItems and showHistoryEnd use it and it is lateinit.
                                        viewStateManager = ViewStateManager(binding.contentContainer, arrayOf(binding.content))
                                        viewStateManager.emptyView = binding.emptyState.primary as ConstraintLayout
                                        // The screen starts in the loading state with the argument
                                        // false, before any data has been requested.
                                        viewStateManager.showLoading(false)

                                        (binding.emptyState.tertiary as AppCompatButton).setOnClickListener(ClickDispatcher(28, this))
                                        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

                                        binding.recyclerView.adapter = adapter
                                        binding.recyclerView.layoutManager = layoutManager

                                        // The pattern gives a two-digit day, the full month name
                                        // in the default locale and a four-digit year;
                                        // String.format puts that text into the on_date string.
                                        val currentDate = Calendar.getInstance().getTime()
                                        binding.dateText.setText(String.format(getString(R.string.on_date), SimpleDateFormat("dd MMMM yyyy").format(currentDate)))

                                        // This is the only scroll listener added here, and
                                        // showHistoryEnd removes it with clearOnScrollListeners.
                                        binding.recyclerView.addOnScrollListener(ScrollListener(1, this))

                                        // Called last, after the adapter, binding and state
                                        // manager are ready, so presenter callbacks can touch
                                        // them; balance is requested before history.
                                        presenter.loadPoints()
                                        presenter.loadBonusHistory()
                                        return
                                    }
                                    // Reached only when every other view was found but the toolbar
                                    // is missing.
                                    v = R.id.toolbar
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName returns "package:type/entry", for example
        // "com.telvavik.deliveryguru:id/toolbar".
        val resource_location = view.getResources().getResourceName(v)
        throw NullPointerException("Missing required view with ID: ".plus(resource_location))
    }

    companion object {
        @JvmField
        val DEFAULT_OFFSET = 0
    }
}
