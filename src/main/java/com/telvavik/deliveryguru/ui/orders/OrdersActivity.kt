/*
 * Lists the user's orders in a recycler view and switches a ViewStateManager between loading,
 * content, empty and error panels. onCreate builds the views and then calls refreshOrders. If the
 * user is logged in, refreshOrders asks the presenter to load orders; otherwise it shows a login
 * prompt with a button. The presenter reports back through the OrdersView callbacks (showLoading,
 * showOrders, showError, showErrorDialog). The lateinit fields are assigned only in onCreate, so
 * none of these callbacks may run before it.
 */
package com.telvavik.deliveryguru.ui.orders

import app.dispatch.ActivityMemberInjector
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.ApiError
import app.network.OrdersResult
import app.network.items
import app.data.TelegramAuthRepository
import app.ui.base.BaseActivity
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBinding
import androidx.recyclerview.widget.DividerItemDecoration as DividerDecoration
import dynamite.AppContainer
import javax.inject.Inject
import orderlist.OrderListener as CartListener
import app.dispatch.ClickDispatcher
import app.orders.OrderAdapter
import app.orders.OrdersPresenter
import orders.OrdersView
import app.checkout.ViewStateManager

@AndroidEntryPoint
class OrdersActivity : BaseActivity(), OrdersView {
    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 16))
    }

    /**
     * These are assigned in onCreate, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityBinding
    private lateinit var viewStateManager: ViewStateManager
    private lateinit var adapter: OrderAdapter

    @Inject
    lateinit var presenter: OrdersPresenter

    override fun getTitleResId(): Int
        = R.string.title_orders

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.menuArrow.visibility = View.GONE

        // The recycler view is the only view in the array given with the container.
        viewStateManager = ViewStateManager(
            binding.contentContainer,
            arrayOf<View>(
                binding.recyclerView
            )
        )

        viewStateManager.setErrorView(binding.errorContainer)

        adapter = OrderAdapter(CartListener(this))

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The argument 1 is DividerItemDecoration.VERTICAL, which matches the vertical
        // LinearLayoutManager set just above.
        val dividerDecoration: DividerDecoration = DividerDecoration(this, 1)
        val divider = ResourcesCompat.getDrawable(resources, R.drawable.bg_cart_item_divider, null)
        // getDrawable can return null; in that case the decoration keeps its default divider.
        if (divider != null) {
            dividerDecoration.setDrawable(divider)
        }
        binding.recyclerView.addItemDecoration(dividerDecoration)
        // The first load runs last because refreshOrders reads viewStateManager and binding, which
        // must already be set.
        refreshOrders()
    }

    /**
     * The adapter's list is replaced in full rather than appended to, and notifyDataSetChanged
     * redraws every row. For example, a result with zero items shows the no-orders text in the
     * empty state. A result that carries both items and an error shows the items and also a 3500
     * ms snackbar.
     */
    override fun showOrders(response: OrdersResult) {
        val orders = response.items
        adapter.orders.clear()
        adapter.orders.addAll(orders)
        adapter.notifyDataSetChanged()
        if (adapter.orders.size == 0) {
            binding.emptyText.setText(R.string.text_no_orders)
            viewStateManager.showEmpty(true)
        } else {
            viewStateManager.showContent()
        }
        // The login button is hidden on both branches, because loaded orders mean the login prompt
        // no longer applies.
        binding.button.visibility = View.GONE
        val error = response.error
        error?.let {
            topSnackBarManager.showSnackBar(
                3500L,
                topSnackBarManager.errorMapper.map(it).title
            )
        }
    }

    override fun showLoading() {
        viewStateManager.showLoading(true)
    }

    /**
     * The retry action goes through refreshOrders, so the login state is checked again before
     * reloading.
     */
    override fun showError(e: Throwable) {
        val (title, message) = errorMapper.map(e)
        viewStateManager.showError(
            title, message
        ) { this.refreshOrders() }
    }

    override fun showErrorDialog(throwable: Throwable) {
        // Only an ApiError opens a dialog; any other throwable produces nothing here.
        if (throwable is ApiError) {
            errorsController.show(
                throwable,
                getString(R.string.ok),
                false
            ) {}
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 91 also requires RESULT_OK. Code 2 reloads whatever the result, and code 109
        // reloads through refreshOrders so that login is rechecked.
        if (requestCode == 91 && resultCode == RESULT_OK) {
            presenter.loadOrders()
        } else if (requestCode == 2) {
            presenter.loadOrders()
        } else if (requestCode == 109) {
            refreshOrders()
        }
    }

    private fun refreshOrders() {
        if (TelegramAuthRepository.isLoggedIn()) {
            viewStateManager.showLoading(false)
            presenter.loadOrders()
        } else {
            viewStateManager.showEmpty(false)
            binding.emptyText.setText(R.string.text_no_orders_login)
            binding.button.visibility = View.VISIBLE
            binding.button.setOnClickListener(
                ClickDispatcher(this)
            )
        }
    }
}
