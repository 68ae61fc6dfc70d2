/*
 * Defines package-level visibility as a Visibility subclass, with one shared instance, PACKAGE,
 * named package and not public.
 */
package app.settings.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities.Private as a0_2
import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities.PrivateToThis as b0_2
import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities.Protected as c0_2
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility as g0_2

/**
 * The visibility of declarations with *package* access.
 */
class PackageVisibility(name: String, isPublic: Boolean) :
    g0_2(name, isPublic) {

    override fun m(): g0_2 {
        return c0_2.d
    }

    override fun e(): String {
        return "public/*package*/"
    }

    /**
     * Returns 0 for this same instance and 1 for Private or PrivateToThis. Every other visibility,
     * Protected included, gives -1, so the result is never null.
     */
    override fun b(visibility: g0_2): Int? {
        if (this === visibility) return 0
        if (visibility === a0_2.d || visibility === b0_2.d) return 1
        return -1
    }

    companion object {
        /** The shared [PackageVisibility] instance. */
        @JvmField
        val PACKAGE = PackageVisibility("package", false)
    }
}
