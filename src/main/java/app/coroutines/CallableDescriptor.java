/*
 * Adds further modifier flags to Callable2 and makes the descriptor itself a Kotlin Function.
 */
package app.coroutines;

import kotlin.Function;

public interface CallableDescriptor extends Callable2, Function {
   boolean isExternal();

   boolean isInfix();

   boolean isInline();

   boolean isOperator();

   @Override
   boolean isSuspend();
}
