package app.types.scope;

/**
 * Marker for the scope a type parameter is declared in.
 */
public interface ContainingScope {
}
