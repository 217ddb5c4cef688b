/*
 * Property read without arguments, through get or as a Function0, with a narrower getter type.
 */
package app.coroutines;

import kotlin.jvm.functions.Function0;

public interface Property0 extends Property, Function0 {
   Property0Getter getterDescriptor();

   Object get();
}
