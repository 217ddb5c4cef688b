package app.coroutines;

import kotlin.jvm.functions.Function1;

/**
 * A property read from a receiver. Here getterDescriptor is narrowed to Property1Getter.
 */
public interface Property1 extends Property, Function1 {
   Property1Getter getterDescriptor();

   Object get(Object receiver);
}
