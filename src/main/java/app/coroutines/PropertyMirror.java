package app.coroutines;

/**
 * A mutable property whose getType narrows the result to FunctionDescriptor.
 */
public interface PropertyMirror extends MutableProperty, PropertyHolder {
   FunctionDescriptor getType();
}
