/*
 * Holds tags in a cache made from the event bus, next to a list of tag ids.
 */
package app.data

import cache.EventBus
import com.telvavik.deliveryguru.data.api.models.Tag
import com.squareup.moshi.Types as N_2
import app.menu2.MenuRepository
import dagger.Lazy

/**
 * The menu repository comes through Dagger's Lazy, so it is created only when first requested.
 */
class TagsStore(val menuRepository: Lazy<MenuRepository>, eventBus: EventBus) {
    val tagsCache = eventBus.createCache(emptyList<Tag>(), "tags", N_2.newParameterizedType(List::class.java, Tag::class.java))
    /**
     * The id list starts empty and is kept apart from the cache.
     */
    var tags: List<Long> = emptyList()
}
