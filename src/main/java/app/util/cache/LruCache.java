/*
 * Access-ordered map that evicts its least recently used entry whenever an insertion pushes its
 * size above the configured maximum.
 */
package app.util.cache;

import app.adapters.CacheConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap<Object, Object> {
    public final CacheConfig cacheConfig;

    public LruCache(CacheConfig cacheConfig, int initialCapacity) {
        super(initialCapacity, 0.75f, true);
        this.cacheConfig = cacheConfig;
    }

    @Override // java.util.LinkedHashMap
    public final boolean removeEldestEntry(Map.Entry<Object, Object> entry) {
        // With maxSize 2: put a, put b, get a, put c gives size 3, so b, the least recently
        // touched, is removed.
        return size() > this.cacheConfig.maxSize;
    }
}
