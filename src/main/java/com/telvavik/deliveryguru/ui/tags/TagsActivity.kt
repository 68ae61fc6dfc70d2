/*
 * Tag filter screen. The presenter pushes the tag list to showTags, which builds one ToggleView
 * per tag and indexes it by id in tagViews. It then changes those views through selectTag,
 * disableTag and clearTagSelection, and updates the counter through showTagCount. Toggling a view
 * writes the new state into its TagItem and hands the whole list back to presenter.selectTags, so
 * the presenter sees every tag's current checked flag.
 */
package com.telvavik.deliveryguru.ui.tags

import app.dispatch.ActivityMemberInjector
import androidx.core.content.ContextCompat as ResourceCompat
import android.os.Bundle
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.databinding.ActivityTagsBinding
import dagger.hilt.android.AndroidEntryPoint
import app.tags.CheckoutView
import app.tags.TagItem
import app.tags.TagsClickListener
import app.tags.TagsPresenter
import javax.inject.Inject
import app.ui2.ToggleView
import app.ui.base.BaseActivity as BaseActivity2
import java.util.ArrayList
import java.util.HashMap

@AndroidEntryPoint
class TagsActivity : BaseActivity2(), CheckoutView {
    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 22))
    }

    @Inject
    lateinit var presenter: TagsPresenter

    private lateinit var binding: ActivityTagsBinding
    /**
     * Maps tag id to its view; it is rebuilt by each showTags call, and if an id appears twice,
     * only the last view is kept.
     */
    val tagViews = HashMap<Long, ToggleView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and then bound, so the binding wraps the same view that
        // becomes the content.
        val view = layoutInflater.inflate(R.layout.activity_tags, null)
        setContentView(view)
        binding = ActivityTagsBinding.bind(view)
        findToolbar().setNavigationIcon(R.drawable.ic_close)
        // Called after the binding exists, because the presenter's callbacks write to binding.
        presenter.subscribeToTags()
        binding.buttonClose.setOnClickListener { finish() }
        binding.buttonApply.setOnClickListener(TagsClickListener(this, 1))
    }

    override fun getTitleResId() = R.string.tag_filter_title

    override fun showTags(tags: ArrayList<TagItem>) {
        binding.flowLayout.removeAllViews()
        // Clearing both together keeps tagViews pointing only at views that are actually in the
        // layout.
        tagViews.clear()
        for (item in tags) {
            val tagView = ToggleView(this)
            tagView.setBackgroundColor(ResourceCompat.getColor(this, R.color.tag_background))
            tagView.setSelectedBackgroundColor(ResourceCompat.getColor(this, R.color.tag_selected_background))
            tagView.setSelectedTextColor(ResourceCompat.getColor(this, R.color.tag_selected_text))
            tagView.setTextColor(ResourceCompat.getColor(this, R.color.tag_text))
            tagView.setDisabledBackgroundColor(ResourceCompat.getColor(this, R.color.tag_disabled_background))
            tagView.setDisabledTextColor(ResourceCompat.getColor(this, R.color.tag_disabled_text))
            tagView.setText(item.name)
            tagView.updateAppearance()
            // Mutates the captured item, then sends the full list, not just the changed tag, to
            // the presenter.
            tagView.setChangeListener { checked -> item.checked = checked; presenter.selectTags(tags) }
            binding.flowLayout.addView(tagView)
            tagViews[item.id] = tagView
        }
    }

    /**
     * An unknown id does nothing; ?: Unit gives this expression-bodied override a Unit result
     * either way. Selecting also re-enables the view.
     */
    override fun selectTag(tagId: Long) = tagViews[tagId]?.run {
        isSelected = true
        isEnabled = true
    } ?: Unit

    override fun clearTagSelection() {
        // Walks the layout's children rather than tagViews, so every ToggleView in the layout is
        // reset to unselected and enabled.
        for (index in 0 until binding.flowLayout.childCount) {
            val childView = binding.flowLayout.getChildAt(index)
            if (childView is ToggleView) {
                childView.selected = false
                childView.isEnabled = true
            }
        }
    }

    override fun disableTag(tagId: Long) = tagViews[tagId]?.run {
        isEnabled = false
    } ?: Unit

    override fun showTagCount(numTagsSelected: Int) {
        // Any positive count uses the formatted string, e.g. 3 fills its placeholder with 3; zero
        // or below shows the none-selected text.
        if (numTagsSelected > 0) {
            binding.tagFilterCount.text = getString(R.string.tag_filter_count_mistake, numTagsSelected)
        } else {
            binding.tagFilterCount.text = getString(R.string.tag_filter_none_selected)
        }
    }

    /**
     * The ids are not put into the result, so the caller receives RESULT_OK with no data.
     */
    override fun onSelectionConfirmed(ids: ArrayList<Long>) {
        setResult(RESULT_OK)
        finish()
    }
}
