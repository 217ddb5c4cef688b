/*
 * Module-owned declaration that yields a SimpleType and a TypeConstructor; getOriginal returns the
 * same kind.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public interface ClassifierDescriptor extends ModuleOwnedDescriptor {
    ClassifierDescriptor getOriginal();

    SimpleType getDefaultType();

    TypeConstructor getTypeConstructor();
}
