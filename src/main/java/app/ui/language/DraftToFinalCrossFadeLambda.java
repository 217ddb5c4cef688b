/*
 * Recomposition callback that re-runs SubtitleComposables.draftToFinalCrossFade with the two
 * LineState values and the size, flag, count and MotionSpecs captured when it was built. Compose
 * supplies the Composer as the first argument, and the captured index goes last.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.translation.state.LineState;

/** Recomposition body for [SubtitleComposables#draftToFinalCrossFade]. */
public final class DraftToFinalCrossFadeLambda implements Function2 {
    public final LineState font;
    public final LineState label;
    public final float size;
    public final boolean enabled;
    public final int count;
    public final MotionSpecs style;
    public final int index;

    public DraftToFinalCrossFadeLambda(LineState font, LineState label, float size, boolean enabled, int count, MotionSpecs style, int index) {
        this.font = font;
        this.label = label;
        this.size = size;
        this.enabled = enabled;
        this.count = count;
        this.style = style;
        this.index = index;
    }

    /**
     * The font and label LineStates keep their constructor order in the call; swapping them would
     * swap the two lines passed to the cross-fade.
     */
    @Override public Object invoke(Object renderChild, Object force) {
        Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue();
        SubtitleComposables.draftToFinalCrossFade(font, label, size, enabled, count, style, composer, index);
        return Unit.INSTANCE;
    }
}
