/*
 * Handles both outcomes of the tag load that TagsPresenter.subscribeToTags starts: type 0 receives
 * the tag list and type 1 receives the error. Both paths call removeCallback(0), and both return
 * Unit.
 */
package app.tags

import com.telvavik.deliveryguru.data.api.models.Tag
import app.logging.LogUtils
import app.tags.CheckoutView as MenuItemUpdateAdapter

public final class TagsLoadCallback(
    private val presenter: TagsPresenter,
    private val type: Int
) : (Any?) -> Any? {

    public override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val tags = p1 as List<Tag>
                presenter.removeCallback(0)
                val v = presenter.view as MenuItemUpdateAdapter
                // A tag with a null name is shown with an empty label.
                val tagItems = ArrayList(tags.map { TagItem(it.id, it.name ?: "") })
                v.showTags(tagItems)
                // These are the ids TagsClickListener stored on the last confirm, marked again
                // after the fresh list is shown.
                for (id in presenter.tagsRepository.tags) {
                    (presenter.view as MenuItemUpdateAdapter).selectTag(id)
                }
            }
            else -> {
                LogUtils.logError(p1 as Throwable)
                presenter.removeCallback(0)
            }
        }
        return Unit
    }
}
