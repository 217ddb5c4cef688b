package app.coroutines;

/**
 * A property that reports its setter as a DeclarationDescriptor. Subinterfaces narrow this result.
 */
public interface MutableProperty extends Property {
   DeclarationDescriptor getSetter();
}
