package app.coroutines;

import kotlin.jvm.functions.Function1;

/**
 * A property read from a receiver. Here getterDescriptor is narrowed to Setter.
 */
public interface MutableProperty extends Property, Function1 {
   Setter getterDescriptor();

   Object get(Object receiver);
}
