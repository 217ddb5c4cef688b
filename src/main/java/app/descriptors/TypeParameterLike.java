/*
 * Declares no members of its own; it only retypes TypeParameterOwner.
 */
package app.descriptors;

public interface TypeParameterLike extends TypeParameterOwner {
}
