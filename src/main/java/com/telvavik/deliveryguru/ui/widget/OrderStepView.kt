/*
 * Shows an order's progress as four steps, each an icon with text, bound from order_step. The
 * constructor greys out every icon. setStep then fills the icons and restyles the texts and labels
 * of each step up to the given index, and can switch the final step to takeaway wording and icon.
 * setStep only adds highlighting, so a later call with a lower step leaves earlier marks in place.
 */
package com.telvavik.deliveryguru.ui.widget

import androidx.core.widget.TextViewCompat as TextViewUtils
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.telvavik.deliveryguru.R
import databinding.OrderStepBinding

class OrderStepView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * These are lazy because binding is declared below them; they are first read in init, after
     * binding has been assigned.
     */
    private val stepArray by lazy { arrayOf(binding.step0Icon, binding.step1Icon, binding.step2Icon, binding.step3Icon) }
    private val stepTexts by lazy { arrayOf(binding.step0Text, binding.step1Text, binding.step2Text, binding.step3Label) }

    val binding = OrderStepBinding.bind(View.inflate(context, R.layout.order_step, this))

    init {
        stepArray.forEach { imageView ->
            imageView.setBackgroundResource(R.drawable.circle_sized_status_gray)
            imageView.setColorFilter(ContextCompat.getColor(imageView.context, R.color.text_gray), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Marks all steps up to [step] as reached.
     * @param step
     *         the index of the last reached step
     * @param isDelivery
     *        false switches the last step to takeaway
     */
    fun setStep(step: Int, isDelivery: Boolean) {
        // Mark the steps from left to right until we reach the given one.
        for (i in 0..step) {
            // Steps 0 through step are filled, e.g. step 2 fills icons 0, 1 and 2. A step above 3
            // indexes past the arrays and throws, and a negative step fills nothing.
            stepArray[i].setBackgroundResource(R.drawable.circle_sized_status_gray_dark_filled)
            TextViewUtils.setTextAppearance(stepTexts[i], R.style.LightGrayStyle)
        }

        // Labels and texts outside stepTexts are restyled per threshold; at step 3 the delivery
        // text is greyed as well.
        if (step >= 1) {
            binding.step1Label.setTextColor(ContextCompat.getColor(context, R.color.unread))
            TextViewUtils.setTextAppearance(binding.step1Text, R.style.LightGrayStyle)
        }

        if (step >= 2) {
            binding.step2Label.setTextColor(ContextCompat.getColor(context, R.color.unread))
            TextViewUtils.setTextAppearance(binding.step2Text, R.style.LightGrayStyle)
        }

        if (step >= 3) {
            binding.step3Label.setTextColor(ContextCompat.getColor(context, R.color.unread))
            TextViewUtils.setTextAppearance(binding.deliveryText, R.style.LightGrayStyle)
        }

        if (!isDelivery) {
            binding.deliveryText.setText(R.string.order_type_takeaway)
            binding.deliveryIcon.setImageResource(R.drawable.ic_takeout)
            // The normal takeout icon replaces ic_takeout when use_takeout_icon is false. With
            // isDelivery true, the layout's delivery text and icon stay unchanged.
            if (!resources.getBoolean(R.bool.use_takeout_icon)) {
                binding.deliveryIcon.setImageResource(R.drawable.ic_takeout_normal)
            }
        }
    }
}
