/*
 * Descriptor contract that adds access to one MemberScope on top of ValueScopeOwner.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public interface CallableContainer extends ValueScopeOwner {
    MemberScope getScope();
}
