package app.banners

import com.telvavik.deliveryguru.data.api.models.Banner

/**
 * The banners shown above the menu, in the order the server sent them.
 */
class Banners(val items: List<Banner>)
