/*
 * Declares no members of its own; it only retypes FunctionLike.
 */
package app.descriptors;

public interface ValueParameterLike extends FunctionLike {
}
