/*
 * Extends the refiner holder with a handle to the RefinerSingletons instance.
 */
package types.refiner;

public interface RefinerProvider extends KotlinTypeRefinerHolder {
   RefinerSingletons INSTANCE = RefinerSingletons.INSTANCE;
}
