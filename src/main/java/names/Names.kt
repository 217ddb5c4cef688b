/*
 * Aliases kotlin-reflect's internal ClassId and Name under readable names.
 */
package names

typealias ClassLocator = kotlin.reflect.jvm.internal.impl.name.ClassId
typealias SimpleName = kotlin.reflect.jvm.internal.impl.name.Name
