package app.scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter

/**
 * A member scope: a classifier (a), variables (b), functions (c) and descriptors (f) contributed
 * under a name, and the function (d), variable (e) and classifier (g) names it knows; g is null
 * when the names are not known.
 */
interface MemberScope {
    fun a(name: Name, location: LookupLocation): ClassifierDescriptor?

    fun b(name: Name, location: LookupLocation): Collection<*>

    fun c(name: Name, location: LookupLocation): Collection<*>

    fun d(): Set<Name>

    fun e(): Set<Name>

    fun f(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<*>

    fun g(): Set<Name>?
}
