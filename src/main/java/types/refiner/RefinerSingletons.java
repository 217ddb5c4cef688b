/*
 * Holds the default KotlinTypeRefiner as a static constant, alongside a singleton instance.
 */
package types.refiner;

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

public final class RefinerSingletons {
   public static final KotlinTypeRefiner DEFAULT;
   public static final RefinerSingletons INSTANCE = new RefinerSingletons();

   static {
      // Runs after INSTANCE is built, because static initializers go in textual order.
      DEFAULT = KotlinTypeRefiner.Default.INSTANCE;
   }
}
