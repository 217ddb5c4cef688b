package app.descriptors;

import app.types.model.SimpleType;
import app.types.model.TypeConstructor;

/**
 * A descriptor with a type constructor and a default type. getOriginal narrows the return type.
 */
public interface ClassifierDescriptor extends ModuleOwnedDescriptor {
    ClassifierDescriptor getOriginal();

    SimpleType getDefaultType();

    TypeConstructor getTypeConstructor();
}
