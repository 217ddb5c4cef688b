package app.ui.language;

import functions.ClickAction;
import functions.Function2;
import core.UnitValue;
import runtime.Composer;
import runtime.Updater;
import ui.Modifier2;
import app.update.UpdateRepository;
import app.install.ui.UpdateDialogs;

/** Recomposition body that calls one of two composables, chosen by [kind]. */
public final class PanelLambda implements Function2 {
    public final int kind;
    public final Object content;
    public final Modifier2 slot;
    public final int start;
    public final int end;

    /**
     * kind 0 means content is a ClickAction; any other kind means an UpdateRepository. A mismatch
     * makes the cast in invoke throw.
     */
    public PanelLambda(Object content, Modifier2 slot, int start, int end, int kind) {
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
                SubtitleComposables.scrollDownArrow((ClickAction) content, slot, composer, start, end); return UnitValue.INSTANCE; }
            // Only this branch runs start through updateChangedFlags with the low bit set; end is
            // passed as is.
            default: { Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue(); int $changed = Updater.updateChangedFlags(start | 0b1);
                UpdateDialogs.UpdateOverlay((UpdateRepository) content, slot, composer, $changed, end); return UnitValue.INSTANCE; }
        }
    }
}
