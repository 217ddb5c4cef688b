package app.translate.platform

import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * Holds three ClassId values: one for the Java class, one for the read-only Kotlin type and one
 * for the mutable Kotlin type.
 */
data class PlatformMutabilityMapping(
    val javaClass: ClassId,
    val kotlinReadOnly: ClassId,
    val kotlinMutable: ClassId
)
