/*
 * Combines the type-reporting Typed view with CallableDescriptor, adding nothing.
 */
package app.coroutines;

public interface DeclarationDescriptor extends Typed, CallableDescriptor {
}
