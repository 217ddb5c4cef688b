package app.coroutines;

/**
 * A property that reports its type as a DeclarationDescriptor. Subinterfaces narrow this result.
 */
public interface PropertyHolder extends Property {
   DeclarationDescriptor getType();
}
