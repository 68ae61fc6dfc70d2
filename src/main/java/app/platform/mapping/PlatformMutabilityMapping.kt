/*
 * Groups three class ids: a Java class and its read-only and mutable Kotlin counterparts.
 */
package app.platform.mapping

import kotlin.reflect.jvm.internal.impl.name.ClassId as b_2

public data class PlatformMutabilityMapping(
    public val javaClass: b_2,
    public val kotlinReadOnly: b_2,
    public val kotlinMutable: b_2
)
