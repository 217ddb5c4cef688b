/*
 * Exposes one shared KotlinTypeRefiner constant, read once from RefinerSingletons.DEFAULT through
 * RefinerProvider.INSTANCE.
 */
package types.refiner;

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

public interface KotlinTypeRefinerHolder {
   KotlinTypeRefiner instance = initInstance();

   static KotlinTypeRefiner initInstance() {
      RefinerSingletons singletons = RefinerProvider.INSTANCE;
      return singletons.DEFAULT;
   }
}
