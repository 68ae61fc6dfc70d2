/*
 * Loads one order through OrderDetailsPresenter and draws it into the bound layout: a load hides
 * the error text, the presenter answers with showOrder or showLoadError, and a change to the order
 * marks the result OK and loads again. The presenter must be set before onCreate, which attaches
 * this view before the first load; onDestroy detaches it.
 */
package com.telvavik.deliveryguru.ui.order

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util2.PriceFormat as PriceFormatter
import app.cart.list.GeneratedActivityBase
import app.databinding.ActivityOrderBinding
import app.dispatch.TargetClickListener as ClickListener
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Order
import dynamite.AppContainer as CurrencySettings
import order.CancelOrderClickListener
import order.NotificationSettingsAction
import order.OrderDetailsPresenter
import order.OrderDetailsView
import order.OrderRegionProfile

/**
 * Shows one order opened with PARAM_ORDER_ID: its status and price, repeating it, cancelling it
 * by phone and the order notification settings.
 */
class OrderActivity : GeneratedActivityBase(5), OrderDetailsView {
    /**
     * lateinit: reading it before it is assigned throws, and onCreate reads it.
     */
    lateinit var presenter: OrderDetailsPresenter
    lateinit var binding: ActivityOrderBinding

    /**
     * Throws when the activity was started without an order id.
     */
    val orderId: Long
        get() = intent.extras?.let { com.bumptech.glide.d_2.A(it, "PARAM_ORDER_ID") } ?: throw IllegalStateException()

    override fun getTitleResId(): Int = R.string.title_order

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        binding.notificationsButton.setOnClickListener { NotificationSettingsAction(this, 1).invoke() }
        // Tapping the error text retries the load.
        binding.errorText.setOnClickListener { requestOrder() }
        presenter.attachView(this)
        requestOrder()
    }

    override fun onDestroy() {
        presenter.detachView(this)
        super.onDestroy()
    }

    fun requestOrder() {
        binding.errorText.visibility = View.GONE
        // This load passes true, while refresh passes false for the same order.
        presenter.loadOrderDetails(true, orderId)
    }

    fun showOrder(data: OrderRegionProfile) {
        val order = data.order
        binding.progress.visibility = View.GONE
        // Both the layout's progress view and the base class's progress are hidden.
        hideProgress()
        binding.orderNumber.text = getString(R.string.order_number, order.number)
        binding.orderStatus.text = order.statusLabel
        // toPlainString writes the amount without exponent notation, so a value held as 1E+3 shows
        // as 1000.
        binding.totalPrice.text = order.totalPrice.toPlainString()
        // Old rows are removed first, so a reload doesn't append the items twice.
        binding.itemsContainer.removeAllViews()
        order.items.forEach { addItemView(it) }
        binding.repeatButton.setOnClickListener(ClickListener(this, 21, order))
        // Cancelling is offered only while the order is still open; it goes through a call to the
        // region.
        binding.cancelButton.visibility =
            if (order.isCancelable() && !order.isDelivered() && !order.isCancelled()) View.VISIBLE else View.GONE
        // The listener is set even when the button is hidden; it gets the order, the total order
        // count and the region.
        binding.cancelButton.setOnClickListener(CancelOrderClickListener(order, data.totalOrdersCount, this, data.region))
    }

    /**
     * One line of the order: its dish, the modifiers chosen and the count times one item's price.
     */
    private fun addItemView(item: Order.Item) {
        val row = layoutInflater.inflate(R.layout.layout_order_dialog_item_position, binding.itemsContainer, false)
        // In this row layout the dish name goes into the positionDetailCount view and the
        // positionDetailName view stays hidden.
        row.findViewById<TextView>(R.id.positionDetailName).visibility = View.GONE
        row.findViewById<TextView>(R.id.positionDetailCount).text = item.menuItem.name
        val modifiers = row.findViewById<TextView>(R.id.positionDetailsInfo)
        modifiers.text = item.getModifiersDescription()
        // INVISIBLE, not GONE, keeps the row's height the same with or without modifiers.
        if (!item.hasModifiers()) modifiers.visibility = View.INVISIBLE
        row.findViewById<TextView>(R.id.positionDetailPrice).text =
            "${item.count} × ${PriceFormatter.format(CurrencySettings.get(), item.getOneItemPrice())}"
        binding.itemsContainer.addView(row)
    }

    override fun showLoadError(e: Throwable) {
        binding.progress.visibility = View.GONE
        hideProgress()
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = errorMapper.map(e).title
    }

    /**
     * Unlike a load error, the progress views are left as they are and the mapped message, not the
     * title, is shown.
     */
    override fun showCancelError(e: Throwable) {
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = errorMapper.map(e).message
    }

    override fun onOrderChanged() {
        // RESULT_OK tells the screen that opened this one that the order changed; the order is
        // then loaded again.
        setResult(RESULT_OK)
        requestOrder()
    }

    override fun refresh() {
        presenter.loadOrderDetails(false, orderId)
    }
}
