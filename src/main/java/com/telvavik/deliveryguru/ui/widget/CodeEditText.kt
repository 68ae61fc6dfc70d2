/*
 * Limits the field to numeric input of at most four characters. Both settings are applied after
 * the superclass has read the XML attributes, so they replace any given in the layout.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The field for a code sent by SMS: digits only, at most four of them, like PhoneCodeView.
 */
class CodeEditText(context: Context, set: AttributeSet?) : AppCompatEditText(context, set) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(4))
    }
}
