package app.descriptors;

import app.scope.MemberScope;

/**
 * A descriptor that also exposes a MemberScope through getScope.
 */
public interface CallableContainer extends ValueScopeOwner {
    MemberScope getScope();
}
