/*
 * Shows a paged list of events, or of news when the intent's IS_NEWS extra is true; that flag
 * picks the title, error text and adapter mode. onCreate builds the views, links the adapter's
 * load states to a ViewStateManager, then asks the presenter to load. The presenter returns
 * PagingData through showEvents, which feeds the adapter, and showDescription opens a detail
 * fragment for one Event.
 */
package com.telvavik.deliveryguru.ui.events

import app.dispatch.ActivityMemberInjector
import adapters.EventsAdapter as TagItem
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.events.Event
import dagger.hilt.android.AndroidEntryPoint
import databinding.CertificateBinding
import androidx.recyclerview.widget.DividerItemDecoration as DividerDecoration
import eventdetail.EventDetailFragment
import events.EventsPresenter
import events.EventsView
import events.RestaurantCardListener
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.checkout.ViewStateManager

@AndroidEntryPoint
class EventsActivity : BaseActivity(), EventsView, RestaurantCardListener {
    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 11))
    }


  @Inject
  lateinit var presenter: EventsPresenter

  /**
   * All three are assigned in onCreate, so reading them before then throws.
   */
  lateinit var binding: CertificateBinding
  lateinit var stateManager: ViewStateManager
  lateinit var adapter: TagItem

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = CertificateBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.toolbarTitle.text = getString(if (isNews()) R.string.common_news_title else R.string.common_events_title)
    binding.toolbar.setNavigationIcon(R.drawable.ic_back)
    binding.toolbar.setNavigationOnClickListener { finish() }

    // From here on, the container's visible state follows the adapter's refresh state.
    stateManager = ViewStateManager(binding.contentContainer, binding.eventList)
    stateManager.setErrorView(binding.errorLayout)

    binding.errorText.text = getString(if (isNews()) R.string.error_news else R.string.error_events)

    // Only the second argument differs: 0 for news and 1 for events.
    adapter = if (isNews()) TagItem(this, 0) else TagItem(
      this, 1)
    binding.eventList.layoutManager = LinearLayoutManager(baseContext)
    binding.eventList.adapter = adapter
    binding.eventList.addItemDecoration(DividerDecoration(applicationContext, 1))
    // This collector starts before loadEvents, so it sees the first refresh. It is cancelled with
    // lifecycleScope.
    adapter.loadStateFlow.onEach(::onLoadingStateChanged).launchIn(lifecycleScope)

    // This must come after the adapter is set up, because the presenter's reply goes through
    // showEvents to the adapter.
    presenter.loadEvents(isNews())
  }

  override fun showEvents(data: PagingData<Event>) {
    // submitData suspends while that data stays current, so each submission runs in its own
    // coroutine.
    lifecycleScope.launch {
      adapter.submitData(data)
    }
  }

  // Switches between loading, error and list views as the paging state changes
  private fun onLoadingStateChanged(loadStates: CombinedLoadStates) {
    // Only the refresh state changes the view. Append and prepend states are ignored.
    when (loadStates.refresh) {
      is LoadState.Loading -> stateManager.showLoading()
      is LoadState.Error -> stateManager.showError()
      is LoadState.NotLoading -> stateManager.showContent()
    }
  }

  /**
   * A missing intent, extras or key all give false, which means events mode.
   */
  fun isNews(): Boolean = intent?.extras?.getBoolean("IS_NEWS") ?: false

  fun showDescription(event: Event) {
    EventDetailFragment().apply {
      // bundleOf throws if Event is neither Parcelable nor Serializable.
      arguments = bundleOf("PARAM_MODEL" to event)
    }.show(supportFragmentManager, "description")
  }

}
