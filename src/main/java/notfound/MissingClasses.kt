/*
 * Aliases kotlin-reflect's internal NotFoundClasses under the name MissingClasses.
 */
package notfound

typealias MissingClasses = kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
