/*
 * Distinct constant names; used as a DataFileCache name, each becomes a file under filesDir, so
 * two caches sharing one would share a file.
 */
package com.telvavik.deliveryguru.utils

object FileCacheNames {

    const val PROFILE: String = "profile"
    const val REGIONS: String = "regions"
    const val RESTAURANTS: String = "restaurant"
    const val ORDERS: String = "orders"
    const val MENU: String = "menu"
    const val BANNERS: String = "banners"
    const val SEARCH_QUERIES: String = "search_queries"
    const val TAGS: String = "tags"
    const val FEEDBACK: String = "feedback"
}
