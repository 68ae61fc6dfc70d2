/*
 * Pairs a nullability qualifier with a warning-only flag; the generated equals compares both
 * fields, which matches the custom hash.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

data class NullabilityQualifierWithMigrationStatus(
    val qualifier: NullabilityQualifier,
    val isForWarningOnly: Boolean = false
) {
    // The flag contributes 1 or 0 to the hash.
    override fun hashCode(): Int = qualifier.hashCode() * 31 + if (isForWarningOnly) 1 else 0
}
