/*
 * Recomposition callback that re-runs SubtitleComposables.decoratedLine with the text, style, map,
 * size and modifier captured when it was built. Compose supplies the Composer as the first
 * argument. The two captured ints follow the Composer in the call, in the same order the
 * constructor received them.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import subtitle.DecoratedText;
import java.util.Map;

/** Recomposition body for [SubtitleComposables#decoratedLine]. */
public final class DecoratedLineLambda implements Function2 {
    public final DecoratedText source;
    public final boolean enabled;
    public final TextStyle typography;
    public final Map map;
    public final float size;
    public final Modifier slot;
    public final int start;
    public final int end;

    public DecoratedLineLambda(DecoratedText source, boolean enabled, TextStyle typography, Map map, float size, Modifier slot, int start, int end) {
        this.source = source;
        this.enabled = enabled;
        this.typography = typography;
        this.map = map;
        this.size = size;
        this.slot = slot;
        this.start = start;
        this.end = end;
    }

    /**
     * The call passes the Composer into its slot, with start and end after it.
     */
    @Override public Object invoke(Object renderChild, Object force) {
        Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue();
        SubtitleComposables.decoratedLine(source, enabled, typography, map, size, slot, composer, start, end);
        return Unit.INSTANCE;
    }
}
