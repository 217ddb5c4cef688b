/*
 * Marker interface adding nothing beyond Annotated's annotation list.
 */
package app.coroutines;

public interface Markable extends Annotated {
}
