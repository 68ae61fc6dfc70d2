/*
 * Value handed to the view; isWorking carries the combiner's availability flag and workingHour
 * today's hours, possibly null.
 */
package app.cart.orderbutton

import app.cart.CalculatorResult
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.WorkingHour

data class CartOrderButtonInfo(
    val region: Region,
    val calculatorResult: CalculatorResult,
    val isWorking: Boolean,
    val workingHour: WorkingHour?
)
