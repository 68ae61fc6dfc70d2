/*
 * Predicate over a resolved type that looks at the declaration of the type's head and accepts it
 * according to mode; a missing declaration is rejected in every mode. Mode 0 is the narrow test,
 * and every other mode uses the broader one.
 */
package app.navigation

import descriptors.LinkedDeclaration
import parameters.ParameterDeclaration
import kotlin.reflect.jvm.internal.impl.types.KotlinType as ResolvedType

class NavigationFilter(@JvmField val mode: Int) :
    (ResolvedType) -> Boolean {
    override fun invoke(transitOption: ResolvedType): Boolean {
        when (mode) {
            // Mode 0: only linked declarations that point at a parameter
            0 -> {
                val leg = transitOption.head().declaration() ?: return false
                return leg is LinkedDeclaration && leg.linked() is ParameterDeclaration
            }

            // Any other mode: parameters or linked declarations
            else -> {
                val leg = transitOption.head().declaration() ?: return false
                return leg is ParameterDeclaration || leg is LinkedDeclaration
            }
        }
    }

    /**
     * NAVIGATION_FILTER uses the narrow mode-0 test; NAVIGATION_OR_SECTION_FILTER also accepts
     * plain parameter declarations and linked declarations of any kind.
     */
    companion object {
        val NAVIGATION_FILTER = NavigationFilter(0)
        val NAVIGATION_OR_SECTION_FILTER = NavigationFilter(1)
    }
}
