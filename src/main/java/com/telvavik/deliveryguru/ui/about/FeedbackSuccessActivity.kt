/*
 * Shows the activity_feedback_success layout, whose back_to_home view closes the screen with a
 * slide transition.
 */
package com.telvavik.deliveryguru.ui.about

import android.os.Bundle
import android.view.View
import base.BaseSimpleActivity
import com.telvavik.deliveryguru.R

class FeedbackSuccessActivity : BaseSimpleActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_success)
        requireViewById<View>(R.id.back_to_home).setOnClickListener {
            finish()
            // Called right after finish(), so the closing uses these animations instead of the
            // default ones.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
        }
    }
}
