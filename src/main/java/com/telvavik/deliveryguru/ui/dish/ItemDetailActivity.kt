/*
 * Pages through menu dishes in a ViewPager2 and keeps the toolbar's group label and the tracked
 * itemId in step with the page shown. onCreate reads the launch intent, builds the pager and asks
 * the presenter for the menu. onMenuLoaded then fills the adapter and jumps to the matching page.
 * showPage updates the label and itemId for a later page, and finish hands itemId back as an OK
 * result.
 */
package com.telvavik.deliveryguru.ui.dish

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Slide
import android.view.Gravity
import android.view.Window
import androidx.core.view.isVisible
import app.ui.base.BaseActivity as ToolbarActivity
import app.ui.callbacks.ItemPagerAdapter as ItemDetailPagerAdapter
import app.ui.callbacks.MenuView as MenuLoadCallback
import app.ui.callbacks.MenuPresenter
import app.ui.callbacks.PageSelectionCallback as PageChangeRouter
import com.bumptech.glide.d_2
import com.telvavik.deliveryguru.databinding.ActivityItemDetailBinding
import com.telvavik.deliveryguru.utils.AppPreferences
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch.ClickDispatcher
import javax.inject.Inject
import app.cart.list.PostedViewAction as DispatchRunnable
import app.cart.menu.MenuItemPair
import androidx.viewpager2.widget.MarginPageTransformer as PageMarginTransformer

@AndroidEntryPoint
class ItemDetailActivity : ToolbarActivity(), MenuLoadCallback {

    companion object {
        const val ZERO = 0

        /**
         * Opens one dish on its own, without paging through its group. The transition name is that
         * of the dish image the list shares with this screen.
         */
        fun newIntent(context: Context, itemId: Long, transitionName: String): Intent =
            Intent(context, ItemDetailActivity::class.java)
                .putExtra("EXTRA_ITEM_ID", itemId)
                .putExtra("EXTRA_SINGLE_ITEM", true)
                .putExtra("EXTRA_TRANSITION_NAME", transitionName)
    }

    @Inject
    lateinit var presenter: MenuPresenter
    private lateinit var binding: ActivityItemDetailBinding

    var pageIndex = 0
    private var itemId = 0L
    private var singleItem = false
    private lateinit var pagerAdapter: ItemDetailPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content transitions must be requested before super.onCreate and setContentView, because
        // window features can't be requested once content has been added.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.enterTransition = Slide(Gravity.RIGHT)
        window.returnTransition = Slide(Gravity.RIGHT)
        super.onCreate(savedInstanceState)
        binding = ActivityItemDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findToolbar().setNavigationIcon(2131165373)

        readIntent(intent)

        binding.pager.clipToPadding = true
        binding.pager.offscreenPageLimit = 1
        binding.pager.setPageTransformer(PageMarginTransformer(resources.getDimensionPixelSize(2131100298)))
        pagerAdapter = ItemDetailPagerAdapter(this)
        binding.pager.adapter = pagerAdapter
        binding.pager.registerOnPageChangeCallback(PageChangeRouter(0, this))

        binding.toolbar.cartView.setOnClickListener(ClickDispatcher(7, this))
        // pagerAdapter is created before this call because onMenuLoaded writes to it without a
        // check.
        presenter.subscribeMenu(singleItem, itemId)
    }

    override fun onNewIntent(intent: Intent) {
        // Only itemId, singleItem and the title change here. onMenuLoaded still reads the group
        // ids from intent, which this method does not replace.
        readIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 205 the menu reloads with the current itemId and singleItem, whatever
        // the result code.
        if (requestCode == 205) {
            presenter.subscribeMenu(singleItem, itemId)
        }
    }

    private fun readIntent(intent: Intent) {
        // Missing extras or a null lookup result throw IllegalStateException, so every intent
        // reaching this activity must carry EXTRA_ITEM_ID.
        itemId = intent.extras?.let { d_2.A(it, "EXTRA_ITEM_ID") } ?: throw IllegalStateException()
        singleItem = intent.getBooleanExtra("EXTRA_SINGLE_ITEM", false)
        val title = intent.getStringExtra("EXTRA_TITLE")

        binding.toolbar.icon.isVisible = false
        binding.toolbar.menuDescription.isVisible = title == null
        title?.let { setTitle(it) }
    }

    override fun finish() {
        // Every finish call reports RESULT_OK with the itemId last set by readIntent or showPage.
        val data = Intent().apply { putExtra("EXTRA_ITEM_ID", itemId) }
        setResult(Activity.RESULT_OK, data)
        super.finish()
    }

    /**
     * The header shows the group of the page the pager settled on, and that dish becomes the item
     * that finish reports.
     */
    fun showPage(position: Int) {
        // Throws IndexOutOfBoundsException for a position outside items, so the adapter must
        // already hold the loaded list.
        val pair = pagerAdapter.items[position]
        binding.toolbar.menuDescription.text = pair.menuGroup.name
        itemId = pair.item.id
    }

    override fun getTitleResId(): Int {
        return 2131886460
    }

    override fun onMenuLoaded(currentItemId: Long, items: List<MenuItemPair>) {
        pagerAdapter.items = items
        pagerAdapter.notifyDataSetChanged()
        val groupId = intent.getLongExtra("EXTRA_GROUP_ID", -1L)
        val subgroupId = intent.getLongExtra("EXTRA_SUBGROUP_ID", -1L)
        // Page of the current item in the requested group and subgroup; the first page if none matches
        var index = pagerAdapter.items.indexOfFirst { pair ->
            val groupMatches = groupId <= 0L || pair.menuGroup.id == groupId
            // A non-positive subgroupId, such as the -1 default, matches only pairs without
            // otherGroup. A subgroupId of 7 matches only pairs whose otherGroup id is 7.
            val subgroupMatches = if (subgroupId <= 0L && pair.otherGroup == null) {
                true
            } else {
                subgroupId > 0L && pair.otherGroup?.id == subgroupId
            }
            // groupMatches accepts any group when groupId is -1. With both ids at -1, the first
            // page that holds currentItemId and has no otherGroup is chosen.
            pair.item.id == currentItemId && groupMatches && subgroupMatches
        }
        if (index < 0) {
            index = 0
        }
        binding.pager.setCurrentItem(index, false)
        // With an empty items list, index falls back to 0 and this lookup throws.
        pagerAdapter.items[index].let {
            binding.toolbar.menuDescription.text = it.menuGroup.name
        }

        // The tip is only for paged mode. The flag is set at once, before the posted action runs
        // 300 ms later, so later loads skip the tip while the stored flag stays true.
        if (!singleItem && !AppPreferences.swipeTipShown) {
            Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(4, this), 300L)
            AppPreferences.swipeTipShown = true
        }
    }

}
