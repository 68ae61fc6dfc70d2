/*
 * Builds on demand an array of four views from an OrderStepView binding, with the kind of view
 * chosen by a variant number.
 */
package app.ui2

import android.widget.ImageView
import android.widget.TextView
import com.telvavik.deliveryguru.ui.widget.OrderStepView

class OrderStepFactory(stepView: OrderStepView, variant: Int) : () -> Any {
    private val stepView: OrderStepView = stepView
    private val variant: Int = variant
    override fun invoke(): Any {
        // Variant 0 yields the four step icons as ImageViews; any other value yields the three
        // step texts plus the step3 label as TextViews, so callers must cast the Any result to the
        // matching array type.
        return when (variant) {
            0 -> {
                arrayOf(
                    this.stepView.binding.step0Icon as ImageView,
                    this.stepView.binding.step1Icon as ImageView,
                    this.stepView.binding.step2Icon as ImageView,
                    this.stepView.binding.step3Icon as ImageView
                )
            }
            else -> {
                arrayOf(
                    this.stepView.binding.step0Text as TextView,
                    this.stepView.binding.step1Text as TextView,
                    this.stepView.binding.step2Text as TextView,
                    this.stepView.binding.step3Label as TextView
                )
            }
        }
    }
}
