package app.ui2

import android.widget.ImageView
import android.widget.TextView
import com.telvavik.deliveryguru.ui.widget.OrderStepView

/**
 * Variant 0 yields the four step icons; any other variant yields the four step labels, both
 * ordered first to fourth so the indices line up.
 */
class OrderStepFactory(stepView: OrderStepView, variant: Int) : () -> Any {
    private val stepView: OrderStepView = stepView
    private val variant: Int = variant
    override fun invoke(): Any {
        return when (variant) {
            0 -> {
                arrayOf(
                    this.stepView.binding.firstIcon as ImageView,
                    this.stepView.binding.secondIcon as ImageView,
                    this.stepView.binding.thirdIcon as ImageView,
                    this.stepView.binding.fourthIcon as ImageView
                )
            }
            else -> {
                arrayOf(
                    this.stepView.binding.firstLabel as TextView,
                    this.stepView.binding.secondLabel as TextView,
                    this.stepView.binding.thirdLabel as TextView,
                    this.stepView.binding.fourthLabel as TextView
                )
            }
        }
    }
}
