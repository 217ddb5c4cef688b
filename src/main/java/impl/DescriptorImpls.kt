/*
 * Gives kotlin-reflect's lazy package view and value parameter implementations shorter names.
 */
package impl

// kotlin-reflect's descriptor implementations.
typealias PackageViewImpl = kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyPackageViewDescriptorImpl
typealias ValueParam = kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
