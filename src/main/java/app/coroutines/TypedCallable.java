/*
 * Joins Typed and CallableDescriptor without adding members.
 */
package app.coroutines;

public interface TypedCallable extends Typed, CallableDescriptor {
}
