package app.ui.language;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.update.UpdateRepository;
import app.install.ui.UpdateDialogs;

/** Recomposition body that calls one of two composables, chosen by [kind]. */
public final class PanelLambda implements Function2 {
    public final int kind;
    public final Object content;
    public final Modifier slot;
    public final int start;
    public final int end;

    /**
     * kind 0 means content is a Function0; any other kind means an UpdateRepository. A mismatch
     * makes the cast in invoke throw.
     */
    public PanelLambda(Object content, Modifier slot, int start, int end, int kind) {
        this.kind = kind;
        this.content = content;
        this.slot = slot;
        this.start = start;
        this.end = end;
    }

    @Override public Object invoke(Object renderChild, Object force) {
        switch (kind) {
            case 0: { Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue();
                // start and end are passed unchanged on this branch.
                SubtitleComposables.scrollDownArrow((Function0) content, slot, composer, start, end); return Unit.INSTANCE; }
            // Only this branch runs start through updateChangedFlags with the low bit set; end is
            // passed as is.
            default: { Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue(); int $changed = RecomposeScopeImplKt.updateChangedFlags(start | 0b1);
                UpdateDialogs.UpdateOverlay((UpdateRepository) content, slot, composer, $changed, end); return Unit.INSTANCE; }
        }
    }
}
