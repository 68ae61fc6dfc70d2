package com.telvavik.deliveryguru.entity

/**
 * Contains a recently used search term, used while searching for menu item.
 */
class ItemSearchQuery {
    /**
     * Null until an id is assigned; timestamp defaults to 0.
     */
    var id: Long? = null
    var query: String? = null
    var timestamp: Long = 0
}
