package app.descriptors;

import app.visibility.Visibility;

/**
 * Declarations that report a Visibility.
 */
public interface VisibilityOwner extends DeclarationDescriptor {
    Visibility getVisibility();
}
