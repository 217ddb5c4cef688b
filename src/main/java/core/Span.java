/*
 * Holds an immutable pair of start and end integers, set once in the constructor.
 */
package core;

import kotlin.jvm.functions.Function1;

public final class Span {
    public final int start;
    public final int end;

    public Span(int start, int end, Function1 callback) {
        this.start = start;
        this.end = end;
    }
}
