package app.descriptors;

/**
 * Stateless location; use the shared INSTANCE.
 */
public final class NoLookupLocation implements LookupLocation {
    public static final NoLookupLocation INSTANCE = new NoLookupLocation();
}
