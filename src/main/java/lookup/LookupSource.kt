/*
 * Aliases kotlin-reflect's internal NoLookupLocation under the name LookupSource.
 */
package lookup

typealias LookupSource = kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
