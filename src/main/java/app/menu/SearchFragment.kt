/*
 * Runs a menu search screen. Text typed in the query field goes to the injected presenter, which
 * calls back into the view methods here to show recent queries, matching items, recommendations,
 * counts and progress. One RecyclerView switches between two adapters: the history list behind a
 * header (combined with a ConcatAdapter) and the results adapter, which holds either search
 * results or recommendations. The showingRecommendations flag records which kind of list is on
 * screen, so analytics events and detail-opening reports can tell recommendations apart from
 * search results. onViewCreated attaches the presenter before it asks for history, menu items or
 * tags.
 */
package app.menu

import androidx.recyclerview.widget.ConcatAdapter as k_2
import androidx.recyclerview.widget.RecyclerView.LayoutParams as m0_2
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.entity.ItemSearchQuery
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.tags.TagsActivity
import com.telvavik.deliveryguru.utils.ScreenName
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import app.data.local.MenuItem2
import app.databinding.FragmentSearchBinding
import app.cart.CartManager
import app.dialog.DialogManager
import app.dispatch.MenuItemInsertionAdapter
import javax.inject.Inject

class SearchFragment
    : BaseFragment<FragmentSearchBinding>(), SearchView {

    @Inject
    lateinit var presenter: TagSearchPresenter

    @Inject
    lateinit var cartManager: CartManager

    @Inject
    lateinit var dialogsController: DialogManager

    // Assigned in onViewCreated, so no view callback may touch it before the view has been
    // created; it backs both search results and recommendations.
    private lateinit var resultsAdapter: MenuItemAdapter

    // Tapping a recent query writes its text into the query field, and the text watcher then sends
    // it to the presenter as a fresh search.
    private val historyAdapter =
        MenuItemInsertionAdapter { query: ItemSearchQuery -> binding.queryView.setText(query.query) }

    // Header view followed by the recent queries
    private lateinit var historyAdapterWithHeader: k_2

    // Set to true only by showRecommendations and back to false by showSearchResults.
    // logSearchResults and addRecentQuery read it.
    private var showingRecommendations = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSearchBinding =
        FragmentSearchBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View) {
        // Attached first, so the presenter has a view before the load calls further down produce
        // callbacks.
        presenter.attach(this)
        val headerView =
            LayoutInflater.from(requireContext()).inflate(R.layout.view_meun_tags_event_header, null)
        // The header is inflated with no parent, so it has no layout params yet; these make it
        // span the list width.
        headerView.layoutParams = m0_2(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        headerView.findViewById<View>(R.id.textTagsEvents)!!.setOnClickListener { openTags() }
        historyAdapterWithHeader = k_2(app.adapters.SingleViewAdapter(headerView), historyAdapter)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        resultsAdapter = MenuItemAdapter(
            cartManager, dialogsController
        ) { logSearchResults() }
        binding.clearButton.setOnClickListener {
            binding.queryView.setText("")
        }
        com.bumptech.glide.e_2.R0(requireActivity(), KeyboardVisibilityListener(this))
        (binding.toolbar.cancelView as TextView).setOnClickListener {
            hideResults()
        }
        binding.resultsCountButton.setOnClickListener {
            clearQuery()
        }

        // Re-runs a search for text already in the field, for example restored text. This happens
        // before the watcher is added further down, so that text is not sent twice.
        if (binding.queryView.text.toString().isNotEmpty()) {
            presenter.onSearchTextChanged(binding.queryView.text.toString())
        }
        binding.queryView.requestFocus()
        val imm = binding.queryView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.queryView, InputMethodManager.SHOW_IMPLICIT)
        (activity as MenuActivity?)?.updateNavBar(true)
        presenter.loadSearchHistory()
        presenter.loadMenuItems()
        val queryView = binding.queryView
        queryView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                presenter.onSearchTextChanged(s.toString())
            }
        })
        presenter.loadTags()
    }

    override fun showProgress() {
        (binding.progress.root as FrameLayout).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        (binding.progress.root as FrameLayout).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        presenter.bindView(this)
    }

    override fun openItemDetail(menuItem: MenuItem2) {
        startActivity(
            ItemDetailActivity.newIntent(
                requireActivity(), menuItem.id, getString(R.string.transition_dish_image)
            ),
            ActivityOptions.makeSceneTransitionAnimation(
                activity
            ).toBundle()
        )
    }

    override fun openTags() {
        startActivityForResult(
            Intent(requireContext(), TagsActivity::class.java), 75
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code used in openTags. Tags are reloaded only when TagsActivity
        // returns RESULT_OK.
        if (requestCode == 75 && resultCode == Activity.RESULT_OK) {
            presenter.loadTags()
        }
    }

    override fun showSearchResults(items: List<MenuItem2>) {
        showingRecommendations = false
        // An empty result set asks for recommendations. The list below is still cleared and the
        // empty view is shown until showRecommendations replaces the items.
        if (items.isEmpty()) {
            presenter.loadRecommendations()
        }
        binding.emptyRecommendationsView.isGone = true
        binding.emptyView.isGone = items.isNotEmpty()
        val emptyView = binding.emptyViewDivider
        emptyView.root.isVisible = items.isEmpty()
        val adapter = resultsAdapter
        adapter.enabled = false
        adapter.items.let {
            it.clear()
            it.addAll(items)
        }
        adapter.notifyDataSetChanged()
        binding.recyclerView.isVisible = true
        binding.recyclerView.adapter = resultsAdapter
    }

    override fun showRecommendations(recommendations: List<MenuItem2>) {
        // Posting runs the update on the main thread after the current message. If this is reached
        // from showSearchResults, the empty results are applied first and then replaced here.
        Handler(Looper.getMainLooper()).post {
            showingRecommendations = true
            // Reuses the result-count button as a label for the recommended list.
            binding.resultsCountButton.setText(R.string.recommended_for_you)
            binding.resultsCountButton.isVisible = true

            val adapter = resultsAdapter
            adapter.items.let {
                it.clear()
                it.addAll(recommendations)
            }
            adapter.notifyDataSetChanged()
            binding.recyclerView.isVisible = true
            binding.recyclerView.adapter = resultsAdapter
        }
    }

    override fun showQueries(queries: List<ItemSearchQuery>) {
        // The list is hidden when there is no history, so the header is hidden too.
        binding.recyclerView.isVisible = queries.isNotEmpty()
        historyAdapter.items.clear()
        historyAdapter.items.addAll(queries)
        historyAdapter.notifyDataSetChanged()
        binding.recyclerView.adapter = historyAdapterWithHeader
    }

    override fun addRecentQuery(item: MenuItem2?, query: ItemSearchQuery) {
        // Drops any earlier entry with the same query text first, so a repeated query moves to the
        // top instead of appearing twice. For example, with ten entries that already include the
        // query, filtering leaves nine, nothing is removed, and inserting brings the list back to
        // ten.
        val list = historyAdapter.items.filter { it.query != query.query }
        historyAdapter.items = list.toMutableList()
        // Keep at most ten recent queries, newest first
        if (historyAdapter.items.size >= 10) {
            historyAdapter.items.removeAt(historyAdapter.items.size - 1)
        }
        historyAdapter.items.add(0, query)
        historyAdapter.notifyDataSetChanged()
        // A null item only updates the history, and no detail screen opens.
        if (item == null) return
        val intent = ItemDetailActivity.newIntent(
            requireActivity(), item.id, getString(R.string.transition_dish_image)
        )
        // The reported screen depends on whether the tapped item came from recommendations or from
        // search results.
        AnalyticsEvents.reportDishDetailsOpened(if (showingRecommendations) ScreenName.RECOMMENDATIONS else ScreenName.SEARCH_RESULT, item)
        startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(
                activity
            ).toBundle()
        )
    }

    override fun showResultCount() {
        binding.resultsCountButton.isVisible = true
    }

    override fun setResultCount(count: Int) {
        // Any count of zero or less shows the no-results text. For example, 3 is formatted into
        // the number_results string.
        if (count > 0) {
            binding.resultsCountButton.text = getString(R.string.number_results, count)
        } else {
            binding.resultsCountButton.setText(R.string.no_results)
        }
    }

    override fun clearQuery() {
        // Guarded because binding is only usable while the view exists. After the text is cleared,
        // the length is 0, so the cursor goes to the start.
        if (view != null) {
            binding.queryView.setText(null)
            binding.queryView.setSelection(binding.queryView.length())
        }
    }

    override fun hideResults() {
        binding.recyclerView.isVisible = false
        // Clears only the recent queries held in memory. The results adapter keeps its items.
        historyAdapter.items.clear()
        historyAdapter.notifyDataSetChanged()
    }

    fun clearResults() {
        val adapter = resultsAdapter
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        // Points the list back at history without changing its visibility. showHistoryState then
        // decides visibility from the history size.
        binding.recyclerView.adapter = historyAdapterWithHeader
        binding.emptyRecommendationsView.isGone = true
    }

    override fun showHistoryState() {
        clearResults()
        binding.emptyView.isGone = true
        binding.emptyViewDivider.root.isGone = true
        // Shown only when at least one recent query exists.
        binding.recyclerView.isVisible = historyAdapter.items.size > 0
    }

    override fun clearQueryText() {
        binding.queryView.setText("")
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard for whichever view in the activity has focus, not just the query
        // field, and then drops that focus.
        val view = activity?.currentFocus
        if (view != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
    }

    override fun hideResultCount() {
        binding.resultsCountButton.isVisible = false
    }

    fun logSearchResults() {
        // Recommendations are logged with an item count of 0. Otherwise the count is the number of
        // search results currently in the adapter. The query text is logged in either case.
        val count = if(showingRecommendations) 0 else resultsAdapter.items.size
        AnalyticsEvents.sendEvent(
            "get search results", mapOf(
                "SearchString" to binding.queryView.text.toString(),
                "ItemCounter" to count
            )
        )
    }
}
