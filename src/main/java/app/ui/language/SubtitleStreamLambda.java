/*
 * Recomposition callback that re-runs SubtitleComposables.SubtitleStream with the list, size,
 * modifier, LazyListState, flag, click handler, MotionSpecs and item callback captured when it was
 * built. Compose supplies the Composer as the first argument. The captured flags go through
 * updateChangedFlags with bit 0 set, and the captured index is passed last, unchanged.
 */
package app.ui.language;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;

/** Recomposition body for [SubtitleComposables#SubtitleStream]. */
public final class SubtitleStreamLambda implements Function2 {
    public final List items;
    public final float size;
    public final Modifier slot;
    public final LazyListState style;
    public final boolean enabled;
    public final Function1 onClick;
    public final MotionSpecs state;
    public final Function2 lambda;
    public final int flags;
    public final int index;

    public SubtitleStreamLambda(List items, float size, Modifier slot, LazyListState style, boolean enabled, Function1 onClick, MotionSpecs state, Function2 lambda, int flags, int index) {
        this.items = items;
        this.size = size;
        this.slot = slot;
        this.style = style;
        this.enabled = enabled;
        this.onClick = onClick;
        this.state = state;
        this.lambda = lambda;
        this.flags = flags;
        this.index = index;
    }

    @Override public Object invoke(Object renderChild, Object force) {
        Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue();
        // Bit 0 marks the restarted call as forced, so it re-runs instead of skipping when its
        // inputs compare equal.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(flags | 0b1);
        // The arguments follow the constructor order, with the Composer and changed flags placed
        // just before index.
        SubtitleComposables.SubtitleStream(items, size, slot, style, enabled, onClick, state, lambda, composer, $changed, index);
        return Unit.INSTANCE;
    }
}
