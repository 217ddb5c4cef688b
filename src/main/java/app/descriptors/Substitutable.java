/*
 * Anything that can produce a module-owned descriptor from a TypeSubstitution.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;

public interface Substitutable {
    ModuleOwnedDescriptor substitute(TypeSubstitution typeSubstitution);
}
