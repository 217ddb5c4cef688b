/*
 * Merges a fixed array of member scopes into one scope. The classifier lookup prefers the first
 * ordinary classifier and falls back to the first expect classifier that has type parameters. The
 * three collection lookups concatenate the results of the delegates, with shortcuts for zero or
 * one delegate. The name-set methods take the union across all delegates, and g gives null as soon
 * as any delegate does.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor as h_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters as i_2
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation as a_2
import kotlin.reflect.jvm.internal.impl.name.Name as f_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.ScopeUtilsKt

/**
 * A scope that delegates to a fixed array of scopes.
 *
 * A name or descriptor is available here if any of the delegate scopes contributes it.
 */
class CompositeMemberScope(
    private val debugName: String,
    private val scopes: Array<out MemberScope>
) : MemberScope {

    /**
     * Delegates are asked in array order. For example, if X returns an expect classifier E and Y
     * returns a plain C, the result is C. If every hit is expect, E, the first one, wins.
     */
    override fun a(name: f_2, location: a_2): h_2? {
        var descriptor: h_2? = null;

        // A classifier with type parameters that is an expect declaration is only returned
        // when no delegate scope contributes any other classifier; the first such one is kept.
        for (scope in scopes) {
            val contributedClassifier = scope.a(name, location)

            if (contributedClassifier != null) {
                if (contributedClassifier is i_2
                    && contributedClassifier.isExpect
                ) {
                    if (descriptor == null) {
                        descriptor = contributedClassifier
                    }
                } else {
                    return contributedClassifier
                }
            }
        }
        return descriptor
    }

    override fun b(name: f_2, location: a_2): Collection<*> {
        // With no delegates an empty list is returned, and with one delegate its collection is
        // passed back as the same object without concatenation.
        when (scopes.size) {
            0 -> return emptyList<Any?>()
            1 -> return scopes[0].b(name, location)
        }

        // The accumulator starts as null and is folded through concat, and the elvis below turns a
        // result still null into an empty set.
        var result: Collection<*>? = null
        for (scope in scopes) {
            result = ScopeUtilsKt.concat(result,
                                                   scope.b(name, location))
        }

        return result ?: emptySet<Any?>();
    }

    override fun c(
        name: f_2, location: a_2
    ): Collection<*> {
        when (scopes.size) {
            0 -> return emptyList<Any?>()
            1 -> return scopes[0].c(name, location)
        }

        var result: Collection<*>? = null
        for (scope in scopes) {
            result = ScopeUtilsKt.concat(result,
                scope.c(name, location))
        }

        return result ?: emptySet<Any?>();
    }

    /**
     * A LinkedHashSet drops names repeated across delegates and keeps them in the order first
     * seen.
     */
    override fun d(): Set<f_2> {
        val result = LinkedHashSet<f_2>()
        for (scope in scopes) {
            result.addAll(scope.d())
        }
        return result
    }

    override fun e(): Set<f_2> {
        val result = LinkedHashSet<f_2>()
        for (scope in scopes) {
            result.addAll(scope.e())
        }
        return result
    }

    override fun f(
        kindFilter: DescriptorKindFilter,
        nameFilter: (f_2) -> Boolean
    ): Collection<*> {
        when (scopes.size) {
            0 -> return emptyList<Any?>()
            1 -> return scopes[0].f(kindFilter, nameFilter)
        }

        var result: Collection<*>? = null
        for (scope in scopes) {
            result = ScopeUtilsKt.concat(result,
                scope.f(kindFilter, nameFilter))
        }

        return result ?: emptySet<Any?>();
    }

    override fun g(): Set<f_2>? {
        // The return inside the lambda exits g itself, so one null delegate makes the whole result
        // null. An empty scope array gives an empty set, not null.
        return scopes.flatMapTo(HashSet()) { it.g() ?: return null }
    }

    override fun toString(): String {
        return debugName
    }
}
