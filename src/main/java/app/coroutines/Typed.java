/*
 * Anything that reports a Property describing its type.
 */
package app.coroutines;

public interface Typed {
   Property getTypeDescriptor();
}
