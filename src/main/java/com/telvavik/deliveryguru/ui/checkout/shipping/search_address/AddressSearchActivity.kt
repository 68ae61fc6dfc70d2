/*
 * Shows a search field whose text drives address lookups and lists the results in a RecyclerView,
 * followed by a tappable no-address row. onCreate must run first, because it builds the binding
 * and ViewStateManager that showAddresses, onError and showProgress rely on. A search runs through
 * subscribeSearch. It shows progress, cancels the previous request, waits 500 ms, then delivers
 * results or an error back to the screen on the main thread. The presenter's subscription is the
 * shared state that keeps just one pending search alive.
 */
package com.telvavik.deliveryguru.ui.checkout.shipping.search_address

import addresssearch.AddressItemListener
import addresssearch.AddressSearchPresenter
import addresssearch.ModifiersView
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity as BaseActivity2
import databinding.ActivityAddressSearchBinding as CheckoutErrorDialog
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import app.dispatch.AddressSuggestionAdapter as DeliveryAdapter
import dagger.hilt.android.AndroidEntryPoint
import dimens.DimensionUtils.toPx as dpToPx
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import androidx.recyclerview.widget.ConcatAdapter as CartListAdapterBase
import androidx.recyclerview.widget.DividerItemDecoration as ItemDivider
import app.checkout.TextChangeWatcher
import app.checkout.ViewStateManager
import app.dispatch.ActivityMemberInjector

@SuppressLint("NotifyDataSetChanged")
@AndroidEntryPoint
class AddressSearchActivity : BaseActivity2(), ModifiersView {
    init {
        // What the screen's generated Hilt base does: inject the members once a context is there.
        addOnContextAvailableListener(ActivityMemberInjector(this, 6))
    }

    /**
     * Created with the activity rather than in onCreate, so the same adapter instance is both
     * placed in the concat adapter and refilled by showAddresses.
     */
    private val itemsAdapter = DeliveryAdapter(AddressItemListener(this))
    @Inject lateinit var presenter: AddressSearchPresenter
    lateinit var binding: CheckoutErrorDialog
    lateinit var viewStateManager: ViewStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CheckoutErrorDialog.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        viewStateManager = ViewStateManager(binding.contentContainer, binding.recycler)
        viewStateManager.showLoading(false)
        val layoutManager = LinearLayoutManager(this)
        binding.recycler.layoutManager = layoutManager

        // Inflated with a null parent, so the root's XML layout params are dropped; the next line
        // supplies full-width RecyclerView params with a 60 dp height converted to pixels.
        val emptyView: View = LayoutInflater.from(this).inflate(R.layout.item_no_address_found, null)
        emptyView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(60))
        emptyView.setOnClickListener { AddressSearchActivityLauncher.launchActivity(this) }
        // The concat adapter lists the address rows first and the no-address view after them, so
        // that view sits below whatever results are shown.
        binding.recycler.adapter = CartListAdapterBase(itemsAdapter, app.adapters.SingleViewAdapter(emptyView))
        binding.recycler.addItemDecoration(ItemDivider(this, layoutManager.orientation))
        binding.queryView.addTextChangedListener(TextChangeWatcher(4, this))
        // Runs after the text watcher is registered, so a prefilled PARAM_ADDRESS value goes
        // through the same listener as typed text.
        intent.takeIf { it != null && intent.extras != null }?.extras?.getString("PARAM_ADDRESS")
            ?.let { binding.queryView.setText(it)  }
    }

    override fun showAddresses(items: List<Any>) {
        viewStateManager.showContent()
        itemsAdapter.content = items
        // Rebinds every row because the whole list is replaced, which is why the
        // NotifyDataSetChanged lint check is suppressed on the class.
        itemsAdapter.notifyDataSetChanged()
    }

    override fun onError(e: Throwable) {
        errorMapper.map(e)
            .run {
                // The retry action reruns the search with whatever text the query field holds when
                // it is tapped.
                viewStateManager.showError(title, message) { subscribeSearch(this@AddressSearchActivity) }
            }
    }

    override fun showProgress() {
        viewStateManager.showLoading(true)
    }

    companion object {

        fun subscribeSearch(activity: AddressSearchActivity) = activity.run {
            with(presenter) {
                val query = binding.queryView.text.toString()
                view.showProgress()
                // The old request is cancelled first, so if the text changes twice within 500 ms,
                // only the later query ever reaches showAddresses.
                subscription.dispose()
                // Waits briefly so that the search only starts once typing pauses
                Observable.timer(500L, TimeUnit.MILLISECONDS, Schedulers.computationScheduler())
                    .map { WaitForTyping }
                    .map { QuerySearch(query) }
                    .subscribeOn(Schedulers.ioScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result -> view.showAddresses(result.toPresentable()) },
                        { error -> view.onError(error) })
                    .run {
                        subscription = this
                    }
            }
        }
    }
}
