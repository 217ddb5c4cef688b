/*
 * Same construction as VarianceMappings, but in straight order: index 0 maps to 1, 1 to 2 and 2 to
 * 3, so each case number is its index plus one. Each store has its own try, and a slot skipped by
 * NoSuchFieldError stays 0.
 */
package app.coroutines;

import kotlin.reflect.KVariance;

public abstract class VarianceMappings2 {
   // Lookup table indexed by Variance ordinal, used by switch statements.
   public static final int[] $SwitchMap$app$coroutines$Variance;

   static {
      int[] mapping = new int[KVariance.values().length];
      try {
         KVariance variance = KVariance.INVARIANT;
         mapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         KVariance variance = KVariance.INVARIANT;
         mapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         KVariance variance = KVariance.INVARIANT;
         mapping[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$coroutines$Variance = mapping;
   }
}
