/*
 * Provides a selectable payment option row with a title, an optional start icon and an email line.
 * The title and icon come from XML attributes. Selection is kept only as the presence of a
 * checkmark drawable at the title's end, which both the property getter and setButtonSelected rely
 * on.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.telvavik.deliveryguru.R
import bindings.PaymentMethodButtonBinding

class PaymentMethodButton(context: Context, set: AttributeSet?) : LinearLayout(context, set, 0) {
    /**
     * Kept so each selection change can re-apply it, since setCompoundDrawablesWithIntrinsicBounds
     * replaces all four drawables.
     */
    val startIcon: Drawable?
    val binding = PaymentMethodButtonBinding.bind(View.inflate(context, R.layout.payment_method_button, this))

    init {
        val attributes = getContext().obtainStyledAttributes(set, R.styleable.PaymentMethodButton)
        binding.paymentButtonTitle.text = attributes.getString(R.styleable.PaymentMethodButton_payment_button_title)
        startIcon = attributes.getDrawable(R.styleable.PaymentMethodButton_payment_button_icon)
        binding.paymentButtonTitle.setCompoundDrawablesWithIntrinsicBounds(startIcon, null, null, null)
        attributes.recycle()

        // The email line starts hidden until a caller shows it.
        setEmailTextVisible(false)
    }

    var isButtonSelected: Boolean
        get() = binding.paymentButtonTitle.compoundDrawables[2] != null
        /**
         * JvmName keeps these setters from clashing on the JVM with the setButtonSelected and
         * setEmailTextVisible functions, which would otherwise share their signatures.
         */
        @JvmName("updateButtonSelected") set(value) = setButtonSelected(value)

    var isEmailTextVisible: Boolean
        get() = binding.paymentButtonEmailText.isVisible
        @JvmName("updateEmailTextVisible") set(value) = setEmailTextVisible(value)

    fun setButtonSelected(selected: Boolean) {
        binding.paymentButtonTitle.setCompoundDrawablesWithIntrinsicBounds(startIcon, null, if (selected) ContextCompat.getDrawable(context, R.drawable.checkmark_filled) else null, null )
    }

    fun setEmailTextVisible(visible: Boolean) {
        binding.paymentButtonEmailText.isVisible = visible
    }

    fun setTitle(title: String) {
        binding.paymentButtonTitle.text = title
    }
}
