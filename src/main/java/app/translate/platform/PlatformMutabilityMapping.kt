package app.translate.platform

import kotlin.reflect.jvm.internal.impl.name.ClassId as QueryKey

/**
 * Holds three QueryKey values: one for the Java class, one for the read-only Kotlin type and one
 * for the mutable Kotlin type.
 */
data class PlatformMutabilityMapping(
    val javaClass: QueryKey,
    val kotlinReadOnly: QueryKey,
    val kotlinMutable: QueryKey
)
