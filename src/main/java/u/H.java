/*
 * Supplies a fresh LazyListState from a stored first visible index, scroll offset and prefetch
 * strategy each time it is invoked.
 */
package u;

import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

/**
 * Like G, for a list state that prefetches with the given strategy.
 */
public final class H implements Function0<LazyListState> {
    public final int a;
    public final int b;
    public final LazyListPrefetchStrategy c;

    public H(int index, int offset, LazyListPrefetchStrategy slot) {
        this.a = index;
        this.b = offset;
        this.c = slot;
    }

    @Override
    public final LazyListState invoke() {
        // Builds a new state on each call; the fields are only read, so every call starts from the
        // same position.
        return new LazyListState(this.a, this.b, this.c);
    }
}
