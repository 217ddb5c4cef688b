package app.coroutines;

/**
 * A Property0 whose getSetter narrows the MutableProperty result to SimpleFunction.
 */
public interface MutableProperty0 extends Property0, MutableProperty {
   SimpleFunction getSetter();
}
