package app.tags

import android.view.View
import app.tags.CheckoutView as MenuItemUpdateAdapter
import com.telvavik.deliveryguru.ui.tags.TagsActivity

class TagsClickListener(
    private val activity: TagsActivity,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // Resets the selection and reloads the tag list
                activity.tagViews.clear()
                val presenter = activity.presenter
                presenter.selectTags(emptyList())
                // Clearing the stored tags before resubscribing means the load callback reselects
                // nothing in the freshly shown list.
                presenter.tagsRepository.tags = emptyList()
                (presenter.view as MenuItemUpdateAdapter).showTagCount(0)
                presenter.subscribeToTags()
            }

            else -> {
                // Stores the current selection and hands it to the view
                val presenter = activity.presenter
                // The presenter keeps changing this list, so the repository gets a copy that
                // later selectTags calls leave untouched.
                val selectedTagIds = presenter.selectedTagIds
                presenter.tagsRepository.tags = selectedTagIds.toList()
                (presenter.view as MenuItemUpdateAdapter).onSelectionConfirmed(selectedTagIds)
            }
        }
    }
}
