/*
 * A ticker view that, at construction, takes a typeface from the layout attributes when
 * TextViewUtils finds one.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import textutils.TextViewUtils
import com.robinhood.ticker.TickerView as AnimatedPriceView

class AppTickerView(context: Context, attrs: AttributeSet?) : AnimatedPriceView(context, attrs, 0, 0) {

    init {
        TextViewUtils.typefaceFromAttrs(context, attrs)?.let { setTypeface(it) }
    }
}
