/*
 * Recomposition callback that re-runs SubtitleComposables.animatedSubtitleLine with the six values
 * captured when it was built. The composable's caller creates an instance holding its arguments;
 * when Compose invokes it, the Composer arrives as the first argument and the captured values are
 * passed back in unchanged.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.translation.state.LineState;

/** Recomposition body for [SubtitleComposables#animatedSubtitleLine]. */
public final class AnimatedSubtitleLineLambda implements Function2 {
    public final LineState font;
    public final float size;
    public final boolean enabled;
    public final int count;
    public final MotionSpecs alignment;
    public final int index;

    public AnimatedSubtitleLineLambda(LineState font, float size, boolean enabled, int count, MotionSpecs alignment, int index) {
        this.font = font;
        this.size = size;
        this.enabled = enabled;
        this.count = count;
        this.alignment = alignment;
        this.index = index;
    }

    @Override public Object invoke(Object renderChild, Object force) {
        // The second argument is unboxed, but its value is never used; the call below takes its
        // flags from the captured index instead.
        Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue();
        SubtitleComposables.animatedSubtitleLine(font, size, enabled, count, alignment, composer, index);
        return Unit.INSTANCE;
    }
}
