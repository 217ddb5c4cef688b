package types.model;

/**
 * Marker for a type alias found behind a class-like marker.
 */
public interface TypeAlias {
}
