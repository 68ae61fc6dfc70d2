/*
 * The task posts itself again every 5000 ms whether or not it moved the pager. So the loop keeps
 * running until its callbacks are removed from the controller's handler.
 */
package tasks

import app.banner.BannerController

/**
 * Task posted to a handler; [kind] selects what it does with [target]. Kind 10: turns the banner
 * pager one page on and posts itself again, so banners scroll on their own while shown.
 */
class AutoScrollTask(
    private val listener: Any?,
    private val kind: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        when (kind) {
            10 -> {
                val controller = target as BannerController
                // A single banner or the loading placeholder is not scrolled.
                if (!controller.isLoading && (controller.adapter.state as List<*>).size > 1) {
                    // The page change this causes is not logged as a swipe.
                    controller.isAutoScroll = true
                    // Advances the pager by one page with smooth scrolling, for example from page
                    // 3 to page 4.
                    controller.pager.setCurrentItem(controller.pager.currentItem + 1, true)
                }
                // This post sits outside the check, so a controller that is loading or has one
                // banner is checked again 5 s later.
                controller.handler.postDelayed(this, 5000L)
            }
        }
    }
}
