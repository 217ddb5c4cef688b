/*
 * Callable that also reports a getter described as a TypedCallable.
 */
package app.coroutines;

public interface Property extends Callable2 {
   TypedCallable getterDescriptor();
}
