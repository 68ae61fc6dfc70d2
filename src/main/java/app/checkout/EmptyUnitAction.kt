/*
 * A single shared no-argument callback whose invoke does nothing and returns Unit.
 */
package app.checkout

import kotlin.jvm.internal.Lambda

object EmptyUnitAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
