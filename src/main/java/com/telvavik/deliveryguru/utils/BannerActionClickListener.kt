/*
 * Passes a click to the owner's action callback, handing it the banner itself. With no action set,
 * the click does nothing.
 */
package com.telvavik.deliveryguru.utils

import android.view.View

/**
 * The banner's action button: a tap hands the banner to its [BannerOverlay.action], if one is set.
 */
class BannerActionClickListener(val owner: BannerOverlay) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.action?.onResult(owner)
    }
}
