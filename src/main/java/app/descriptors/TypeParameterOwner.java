package app.descriptors;

/**
 * Marker for declarations that own type parameters.
 */
public interface TypeParameterOwner {
}
