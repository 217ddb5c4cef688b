/*
 * Getter descriptor that can also be called directly as a one-argument function.
 */
package app.coroutines;

import kotlin.jvm.functions.Function1;

public interface Property1Getter extends TypedCallable, Function1 {
}
