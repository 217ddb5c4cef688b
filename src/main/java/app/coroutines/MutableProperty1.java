package app.coroutines;

/**
 * A Property1 whose getSetter narrows the MutableProperty result to FunctionDescriptor.
 */
public interface MutableProperty1 extends Property1, MutableProperty {
   FunctionDescriptor getSetter();
}
