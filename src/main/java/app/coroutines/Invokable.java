package app.coroutines;

import kotlin.jvm.functions.Function0;

/**
 * A typed callable that can be invoked with no arguments.
 */
public interface Invokable extends TypedCallable, Function0 {
}
