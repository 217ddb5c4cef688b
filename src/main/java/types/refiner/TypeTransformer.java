package types.refiner;

/**
 * Marker for a transformation applied to a type.
 */
public interface TypeTransformer {
}
