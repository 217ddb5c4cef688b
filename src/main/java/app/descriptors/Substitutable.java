package app.descriptors;

import app.types.model.TypeSubstitution;

/**
 * substitute maps a TypeSubstitution to a ModuleOwnedDescriptor.
 */
public interface Substitutable {
    ModuleOwnedDescriptor substitute(TypeSubstitution typeSubstitution);
}
