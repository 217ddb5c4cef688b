/*
 * Callable descriptor that can itself be invoked as a two-argument Kotlin function.
 */
package app.coroutines;

import kotlin.jvm.functions.Function2;

public interface FunctionDescriptor extends DeclarationDescriptor, Function2 {
}
