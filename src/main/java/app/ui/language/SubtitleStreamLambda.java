package app.ui.language;

import java.util.List;

import functions.ActionCallback;
import functions.Function2;
import core.UnitValue;
import runtime.Composer;
import runtime.Updater;
import ui.Modifier2;
import app.lazylist.LazyListState;

/** Recomposition body for [SubtitleComposables#SubtitleStream]. */
public final class SubtitleStreamLambda implements Function2 {
    /**
     * The raw List is not element-checked here; its contents go straight to SubtitleStream.
     */
    public final List items;
    public final float size;
    public final Modifier2 slot;
    public final LazyListState style;
    public final boolean enabled;
    public final ActionCallback onClick;
    public final MotionSpecs state;
    public final Function2 lambda;
    public final int flags;
    public final int index;

    public SubtitleStreamLambda(List items, float size, Modifier2 slot, LazyListState style, boolean enabled, ActionCallback onClick, MotionSpecs state, Function2 lambda, int flags, int index) {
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
        // The second argument must be a non-null Integer, or unboxing throws.
        Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue();
        // flags gets its low bit set through updateChangedFlags before the call. index goes last,
        // unchanged.
        int $changed = Updater.updateChangedFlags(flags | 0b1);
        SubtitleComposables.SubtitleStream(items, size, slot, style, enabled, onClick, state, lambda, composer, $changed, index);
        return UnitValue.INSTANCE;
    }
}
