/*
 * Two extension properties that only read an existing field of BannerController and of
 * MenuGroupsAdapter under new names.
 */
package app.ui.callbacks

import app.banner.BannerController
import app.ui.menugroups.MenuGroupsAdapter

/**
 * The banner pager's state as the page callback reads it: page changes made by the controller's
 * own jumps are not tracked, and the banners are the adapter's list.
 */
val BannerController.suppressTracking: Boolean
    get() = suppressScroll

val MenuGroupsAdapter.banners: Any?
    get() = state
