package com.telvavik.deliveryguru.utils

import android.app.Activity
import android.view.View
import app.dispatch2.CartListener

class ViewClickListener(val owner: CartListener, val needBoolean: Boolean, val activity: Activity) : View.OnClickListener{

    override fun onClick(view: View?) {
            // The keyboard is hidden on every click, before any focus change.
            owner.hideKeyboard()
            if (needBoolean) {
                // currentFocus is null when no view has focus, so the clear step is skipped then.
                val focus = activity.currentFocus
                if (focus != null) {
                    focus.clearFocus()
                }
            }
        }
}
