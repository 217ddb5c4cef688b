/*
 * Callable descriptor that can be invoked as a one-argument Kotlin function.
 */
package app.coroutines;

import kotlin.jvm.functions.Function1;

public interface SimpleFunction extends DeclarationDescriptor, Function1 {
}
