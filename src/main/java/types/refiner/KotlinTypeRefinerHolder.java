package types.refiner;

public interface KotlinTypeRefinerHolder {
   /**
    * Set once, when the interface initialises, to the shared DEFAULT refiner.
    */
   TypeRefiner instance = initInstance();

   static TypeRefiner initInstance() {
      RefinerSingletons singletons = RefinerProvider.INSTANCE;
      return singletons.DEFAULT;
   }
}
