package app.coroutines;

/**
 * A getter whose getType narrows the holder's result to SimpleFunction.
 */
public interface FunctionMirror extends Getter, PropertyHolder {
   SimpleFunction getType();
}
