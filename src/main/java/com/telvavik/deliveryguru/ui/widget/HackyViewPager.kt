/*
 * Calls ViewPager's normal touch interception but catches the IllegalArgumentException it can
 * throw, so the gesture check ends quietly and the app does not crash.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * View pager for zoomable pages: a multi-touch gesture that ends inside a page can leave the pager
 * with a pointer index it no longer knows, so the exception that raises is swallowed.
 */
class HackyViewPager(context: Context, set: AttributeSet?) : ViewPager(context, set) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false means the pager does not take the gesture, so the event goes on to
            // the page.
            false
        }
    }
}
