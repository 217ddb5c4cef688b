package u;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

/**
 * Creates the list state rememberLazyListState starts from when nothing was saved.
 */
public final class G implements Function0<LazyListState> {
    public final int a;
    public final int b;

    public G(int index, int offset) {
        this.a = index;
        this.b = offset;
    }

    @Override
    public final LazyListState invoke() {
        return new LazyListState(this.a, this.b);
    }
}
