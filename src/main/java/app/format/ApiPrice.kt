package app.format

import app.util2.PriceFormat
import java.math.BigDecimal

/**
 * The amount as the API takes it: two decimals with a '.' separator, e.g. "590.00".
 */
fun BigDecimal.toApiPrice(): String = PriceFormat.format(this)
