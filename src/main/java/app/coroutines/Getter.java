package app.coroutines;

import kotlin.jvm.functions.Function0;

/**
 * A property read with no arguments through both get and invoke.
 */
public interface Getter extends Property, Function0 {
   Invokable getterDescriptor();

   Object get();
}
