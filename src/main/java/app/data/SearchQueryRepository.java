/*
 * Holds item search queries in a file-backed cache named "search_queries" that starts as an empty
 * list.
 */
package app.data;

import com.telvavik.deliveryguru.entity.ItemSearchQuery;
import com.telvavik.deliveryguru.utils.DataFileCache;

import com.squareup.moshi.Types;

import java.util.List;

public final class SearchQueryRepository {
    public final DataFileCache<List<ItemSearchQuery>> searchQueriesCache;

    public SearchQueryRepository(cache.EventBus eventBus) {
        // The parameterized List type lets Moshi keep the element type that erasure would
        // otherwise drop.
        this.searchQueriesCache = eventBus.createCache(java.util.Collections.emptyList(), "search_queries", Types.newParameterizedType(List.class, ItemSearchQuery.class));
    }
}
