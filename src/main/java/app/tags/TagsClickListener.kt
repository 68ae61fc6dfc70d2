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
                // This is the same list instance the presenter keeps, so later selectTags calls
                // mutate what the repository now holds.
                val selectedTagIds = presenter.selectedTagIds
                presenter.tagsRepository.tags = selectedTagIds
                (presenter.view as MenuItemUpdateAdapter).onSelectionConfirmed(selectedTagIds)
            }
        }
    }
}
