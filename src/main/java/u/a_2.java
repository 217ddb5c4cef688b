package u;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListPrefetchScope;
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState.PrefetchHandle;
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;

import java.util.List;

/**
 * Prefetches the item just past the visible ones in the scroll direction (index b, handle c,
 * direction d) and the first a items of a nested list.
 */
public final class a_2 implements LazyListPrefetchStrategy {
    public PrefetchHandle c;
    /**
     * b starts at -1, not 0; a is fixed at construction.
     */
    public int b = -1;
    public boolean d;
    public final int a;

    public a_2(int a) {
        this.a = a;
    }

    @Override
    public final void onScroll(LazyListPrefetchScope scope, float delta, LazyListLayoutInfo layoutInfo) {
        List<LazyListItemInfo> visible = layoutInfo.getVisibleItemsInfo();
        if (visible.isEmpty()) {
            return;
        }
        boolean forward = delta < 0;
        LazyListItemInfo last = visible.get(visible.size() - 1);
        LazyListItemInfo first = visible.get(0);
        int index = forward ? last.getIndex() + 1 : first.getIndex() - 1;
        if (index < 0 || index >= layoutInfo.getTotalItemsCount()) {
            return;
        }
        if (index != b) {
            // A change of direction drops the request made for the other direction.
            if (d != forward && c != null) {
                c.cancel();
            }
            d = forward;
            b = index;
            c = scope.schedulePrefetch(index);
        }
        // The request turns urgent once this scroll would bring the item into view.
        int distance = forward
                ? last.getOffset() + last.getSize() + layoutInfo.getMainAxisItemSpacing() - layoutInfo.getViewportEndOffset()
                : layoutInfo.getViewportStartOffset() - first.getOffset();
        if (distance < (forward ? -delta : delta) && c != null) {
            c.markAsUrgent();
        }
    }

    @Override
    public final void onVisibleItemsUpdated(LazyListPrefetchScope scope, LazyListLayoutInfo layoutInfo) {
        List<LazyListItemInfo> visible = layoutInfo.getVisibleItemsInfo();
        if (b == -1 || visible.isEmpty()) {
            return;
        }
        int expected = d ? visible.get(visible.size() - 1).getIndex() + 1 : visible.get(0).getIndex() - 1;
        if (b != expected) {
            b = -1;
            if (c != null) {
                c.cancel();
            }
            c = null;
        }
    }

    @Override
    public final void onNestedPrefetch(NestedPrefetchScope scope, int firstVisibleItemIndex) {
        for (int i = 0; i < a; i++) {
            scope.schedulePrefetch(firstVisibleItemIndex + i);
        }
    }
}
