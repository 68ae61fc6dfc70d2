/*
 * Extension form of AppContainer's positivity check for a BigDecimal.
 */
package common

import dynamite.AppContainer
import java.math.BigDecimal

fun BigDecimal.isPositive(): Boolean = AppContainer.isPositive(this)
