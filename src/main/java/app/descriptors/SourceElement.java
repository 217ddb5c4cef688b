/*
 * Marker for source elements; NO_SOURCE is an implicitly static final shared instance.
 */
package app.descriptors;

public interface SourceElement {
    public static final NoSource NO_SOURCE = new NoSource();
}
