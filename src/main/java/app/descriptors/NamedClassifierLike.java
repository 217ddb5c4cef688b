/*
 * Declares no members of its own; it only retypes DeclarationDescriptor.
 */
package app.descriptors;

public interface NamedClassifierLike extends DeclarationDescriptor {
}
