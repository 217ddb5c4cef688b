package types.model;

/**
 * Marker for class-like types: classes, intersections and type aliases.
 */
public interface ClassLikeMarker {
}
