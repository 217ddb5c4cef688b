/*
 * Shorter names for kotlin-reflect's internal type constructor, type and variance classes.
 */
package types

typealias TypeHead = kotlin.reflect.jvm.internal.impl.types.TypeConstructor
typealias TypeRef = kotlin.reflect.jvm.internal.impl.types.KotlinType
typealias TypeVariance = kotlin.reflect.jvm.internal.impl.types.Variance
