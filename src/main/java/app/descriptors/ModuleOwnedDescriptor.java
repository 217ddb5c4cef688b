/*
 * Declaration that can report its SourceElement, such as SourceElement.NO_SOURCE.
 */
package app.descriptors;

public interface ModuleOwnedDescriptor extends DeclarationDescriptor {
    SourceElement getSource();
}
