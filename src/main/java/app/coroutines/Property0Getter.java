/*
 * Getter descriptor that can also be called directly as a zero-argument function.
 */
package app.coroutines;

import kotlin.jvm.functions.Function0;

public interface Property0Getter extends TypedCallable, Function0 {
}
