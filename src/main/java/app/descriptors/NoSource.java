/*
 * Source element with no content; it prints as NO_SOURCE and is shared through
 * SourceElement.NO_SOURCE.
 */
package app.descriptors;

public final class NoSource implements SourceElement {
    @Override
    public final String toString() {
        return "NO_SOURCE";
    }
}
