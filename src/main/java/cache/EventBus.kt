/*
 * Builds DataFileCache instances that all share one ResourceManager and Moshi, so each repository
 * only supplies its default value, file name and element Type.
 */
package cache

import com.squareup.moshi.Moshi
import com.telvavik.deliveryguru.utils.DataFileCache
import com.telvavik.deliveryguru.utils.ResourceManager
import java.lang.reflect.Type

/**
 * Hands out the file-backed caches of the repositories, each stored under its name in the app's
 * files directory.
 */
class EventBus(val resourceManager: ResourceManager, val moshi: Moshi) {

    fun <T> createCache(defaultValue: T, name: String, type: Type): DataFileCache<T> =
        DataFileCache(name, resourceManager, moshi, type, defaultValue)
}
