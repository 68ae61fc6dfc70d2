/*
 * Wraps an edit text for phone entry, prefilled with a prefix derived from the device locale's
 * country calling code. The text is watched by a PhoneTextWatcher that is given this view. Callers
 * read the current text through phoneNumber.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.mapbox.maps.extension.style.layers.a_2
import com.telvavik.deliveryguru.R
import widgets.PhoneTextChangedListener
import app.ui2.PhoneTextWatcher
import com.google.i18n.phonenumbers.PhoneNumberUtil as d_2
import java.util.Locale

class PhoneInputView(context: Context, set: AttributeSet?) : FrameLayout(context, set, 0) {

    private val editText: AppCompatEditText
    val phoneNumberUtil = d_2.getInstance()
    var countryPrefix: String = ""

    var textChangedListener: PhoneTextChangedListener? = null

    val phoneNumber: String
        get() = editText.text.toString()

    init {
        View.inflate(context, R.layout.phone_input_view, this)
        editText = findViewById<AppCompatEditText>(R.id.editText)!!

        editText.addTextChangedListener(PhoneTextWatcher(this))

        // getCountryCodeForRegion yields the locale region's calling code, or 0 for an unknown
        // region. That code and "+" go to a_2.j, whose result becomes both countryPrefix and the
        // initial text.
        countryPrefix = a_2.j(phoneNumberUtil.getCountryCodeForRegion(Locale.getDefault().country), "+")
        editText.setText(countryPrefix)
    }
}
