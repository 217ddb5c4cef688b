/*
 * Abstract check answering, for each Name, whether a member may be overridden.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.name.Name;

public abstract class FunctionOverrideCheck {
    public abstract boolean isOverridable(Name queryParams);
}
