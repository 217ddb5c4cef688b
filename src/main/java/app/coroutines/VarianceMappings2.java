package app.coroutines;

/**
 * Maps Variance ordinals to switch cases one above the ordinal: 0 to 1, 1 to 2, 2 to 3.
 */
public abstract class VarianceMappings2 {
   // Lookup table indexed by Variance ordinal, used by switch statements.
   public static final int[] $SwitchMap$app$coroutines$Variance;

   static {
      int[] mapping = new int[Variance.values().length];
      // A missing constant is ignored, and its slot stays 0, which no case uses.
      try {
         Variance variance = Variance.INVARIANT;
         mapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         Variance variance = Variance.INVARIANT;
         mapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         Variance variance = Variance.INVARIANT;
         mapping[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$coroutines$Variance = mapping;
   }
}
