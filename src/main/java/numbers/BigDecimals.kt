/*
 * Sign checks on BigDecimal that ignore scale.
 */
package numbers

import java.math.BigDecimal

// Compared by value, so 0.00 counts as zero too.
fun BigDecimal.isZero(): Boolean = signum() == 0

/**
 * True only above zero, so 0.00 and negative values give false.
 */
fun BigDecimal.isPositive(): Boolean = signum() > 0

// A certificate or promo discount counts only when it takes something off.
fun BigDecimal.isValidDiscount(): Boolean = isPositive()
