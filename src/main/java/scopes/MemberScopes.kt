package scopes

import kotlin.reflect.jvm.internal.impl.resolve.scopes.AbstractScopeAdapter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ChainedMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

typealias Scope = MemberScope

// Read as a value, ChainedMemberScope.Companion is the static field, not the nested class.
private val chainedCompanion: ChainedMemberScope.Companion = ChainedMemberScope.Companion

object EmptyScope {
    @JvmField
    val instance: MemberScope = MemberScope.Empty.INSTANCE
}

/** The scopes searched one after another under one debug name. */
fun ChainedScope(debugName: String, scopes: Array<MemberScope>): MemberScope =
    chainedCompanion.create(debugName, scopes.asList())

/** A scope answering through [scope]. */
class WrappedScope(private val scope: MemberScope) : AbstractScopeAdapter() {
    override fun getWorkerScope(): MemberScope = scope
}
