/*
 * Runs the two stages of showing a BannerOverlay from pre-draw callbacks. Mode 0, attached to the
 * anchor, inflates the banner into the activity content just below the anchor and stores its views
 * in the owner. It then attaches mode 1 to the banner, which starts it above by its own height and
 * animates it down. Each stage removes itself first so it runs once.
 */
package com.telvavik.deliveryguru.utils

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import com.telvavik.deliveryguru.R

class BannerPreDrawListener(
    val owner: BannerOverlay,
    val mode: Int,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (mode == 0) {
            // Removed before any work so a later frame cannot add a second banner.
            owner.anchorView.viewTreeObserver.removeOnPreDrawListener(this)
            val activity = owner.activity
            val activityContent = activity.findViewById<ViewGroup>(android.R.id.content)
            val anchorView = owner.anchorView
            val location = owner.location
            anchorView.getLocationOnScreen(location)
            val top = location[1]
            activityContent.getLocationOnScreen(location)
            // Screen positions become a margin inside the content view: anchor top 300, content
            // top 80 and anchor height 56 give topMargin 276.
            val newTop = top - location[1] + anchorView.height
            val view = activity.layoutInflater.inflate(
                R.layout.alert_banner,
                activityContent,
                false
            )
            // id tracks the lookup in progress, so the exception below names the first required
            // view that is missing.
            var id = R.id.actionButton

            val actionButton = com.bumptech.glide.c_2.q(view, id) as AppCompatImageButton?
            if (actionButton != null) {
                id = R.id.actionTitle

                val bannerLayout = com.bumptech.glide.c_2.q(view, id) as LinearLayout?
                if (bannerLayout != null) {
                    id = R.id.title

                    val title = com.bumptech.glide.c_2.q(view, id) as TextView?
                    if (title != null) {
                        val view2 = view as FrameLayout
                        owner.rootView = view2
                        val params = view2.layoutParams as ViewGroup.MarginLayoutParams
                        params.topMargin = newTop
                        view2.layoutParams = params
                        activityContent.addView(view2)
                        owner.bannerLayout = bannerLayout
                        title.text = owner.message
                        val iconResId = owner.iconResId
                        // Without an icon, the action button is hidden and gets no click listener.
                        if (iconResId == 0) {
                            actionButton.setVisibility(8)
                        } else {
                            actionButton.setImageResource(iconResId)
                            actionButton.setOnClickListener(BannerActionClickListener(owner))
                        }
                        // The slide-in waits for this second pre-draw, since the banner's height
                        // is known only after it has been laid out.
                        owner.bannerLayout?.viewTreeObserver?.addOnPreDrawListener(
                            BannerPreDrawListener(owner, 1)
                        )
                        return true
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        } else {
            owner.bannerLayout?.viewTreeObserver?.removeOnPreDrawListener(this)
            owner.bannerLayout?.let { banner ->
                val ty = -banner.getHeight().toFloat()
                banner.setTranslationY(ty)
                banner.animate()
                    .translationY(0f)
                    .setListener(BannerShownListener(owner, banner))
            }
            return true
        }
    }
}
