/*
 * Builds an int table sized to the KVariance constants and fills three slots with case numbers:
 * index 1 maps to 1, index 0 to 2 and index 2 to 3. Each store sits in its own try, so a
 * NoSuchFieldError skips only that entry and leaves its slot at 0.
 */
package app.coroutines;

import kotlin.reflect.KVariance;

public abstract class VarianceMappings {
   // Lookup table indexed by Variance ordinal, used by switch statements.
   public static final int[] $SwitchMap$app$coroutines$Variance;

   static {
      // Java zero-fills the new array, so any slot not written below reads 0.
      int[] mapping = new int[KVariance.values().length];
      try {
         KVariance variance = KVariance.INVARIANT;
         mapping[1] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         KVariance variance = KVariance.INVARIANT;
         mapping[0] = 2;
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
