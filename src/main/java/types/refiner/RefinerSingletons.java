package types.refiner;

public final class RefinerSingletons {
   /**
    * Created once, in the static initialiser, and shared by every holder.
    */
   public static final TypeRefiner DEFAULT;
   public static final RefinerSingletons INSTANCE = new RefinerSingletons();

   static {
      DEFAULT = new TypeRefiner();
   }
}
