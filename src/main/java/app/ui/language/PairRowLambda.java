/*
 * Recomposition callback that re-runs SubtitleComposables.PairRow with the eleven arguments
 * captured when it was built. The Composer arrives as the first argument. The captured start value
 * goes into the flags slot, with bit 0 set so the call is treated as forced, and the captured end
 * value follows it unchanged.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.translation.state.LineState;

/** Recomposition body for [SubtitleComposables#PairRow]. */
public final class PairRowLambda implements Function2 {
    public final LineState font;
    public final String label;
    public final float size;
    public final Modifier slot;
    public final int count;
    public final boolean enabled;
    public final MotionSpecs style;
    public final boolean bold;
    public final boolean italic;
    public final Function0 shape;
    public final int start;
    public final int end;

    public PairRowLambda(LineState font, String label, float size, Modifier slot, int count, boolean enabled, MotionSpecs style, boolean bold, boolean italic, Function0 shape, int start, int end) {
        this.font = font;
        this.label = label;
        this.size = size;
        this.slot = slot;
        this.count = count;
        this.enabled = enabled;
        this.style = style;
        this.bold = bold;
        this.italic = italic;
        this.shape = shape;
        this.start = start;
        this.end = end;
    }

    @Override public Object invoke(Object renderChild, Object force) {
        Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue();
        // Setting bit 0 before updateChangedFlags makes the restarted call re-run instead of
        // skipping when its inputs look unchanged.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(start | 0b1);
        // The Composer goes between shape and the two int arguments, so the ints must stay in this
        // order.
        SubtitleComposables.PairRow(font, label, size, slot, count, enabled, style, bold, italic, shape, composer, $changed, end);
        return Unit.INSTANCE;
    }
}
