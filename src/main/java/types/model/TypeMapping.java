package types.model;

/**
 * Marker for a mapping from type parameters to the types that replace them.
 */
public interface TypeMapping {
}
