/*
 * Recomposition callback that serves three composables, each with a label, an enabled flag, a
 * content callback and an int of flags. Each constructor takes its arguments in the order of the
 * composable it serves, fixes kind, and stores the callback as a plain Function. When Compose
 * invokes the callback, invoke uses kind to pick the target and casts content back to the matching
 * function type.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.install.ui.RecordingSettingsKt;
import app.install.ui.UpdateDialogs;

/** Recomposition body that calls one of three composables, chosen by [kind]. */
public final class ContentLambda implements Function2 {
    /**
     * Set only by the constructor that runs: 0 for Function1, 1 for Function0, 2 for
     * Function2. invoke casts content back according to kind, so the two must agree or the cast
     * throws ClassCastException.
     */
    public final int kind;
    public final String label;
    public final boolean enabled;
    public final Function content;
    public final int mode;

    /**
     * Serves RecordingSettingsKt.selectableChip, whose content is a no-argument callback.
     */
    public ContentLambda(String label, boolean enabled, Function0 content, int mode) {
        this.kind = 1;
        this.label = label;
        this.enabled = enabled;
        this.content = content;
        this.mode = mode;
    }

    /**
     * Serves SquareSwitch, whose content takes one argument.
     */
    public ContentLambda(boolean enabled, Function1 content, String label, int mode) {
        this.kind = 0;
        this.enabled = enabled;
        this.content = content;
        this.label = label;
        this.mode = mode;
    }

    /**
     * Serves UpdateDialogs.showUpdateDialog, whose content is a two-argument composable callback.
     */
    public ContentLambda(boolean enabled, String label, Function2 content, int mode) {
        this.kind = 2;
        this.enabled = enabled;
        this.label = label;
        this.content = content;
        this.mode = mode;
    }

    @Override public Object invoke(Object renderChild, Object force) {
        switch (kind) {
            // Only this branch passes its flags through updateChangedFlags after setting bit 0,
            // which marks the call as forced so it re-runs rather than being skipped; the other
            // two branches pass mode as given.
            case 0: { Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue(); int $changed = RecomposeScopeImplKt.updateChangedFlags(mode | 0b1);
                SquareSwitchKt.SquareSwitch(enabled, (Function1) content, label, composer, $changed); return Unit.INSTANCE; }
            case 1: { Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue(); RecordingSettingsKt.selectableChip(label, enabled, (Function0) content, composer, mode); return Unit.INSTANCE; }
            default: { Composer composer = (Composer) renderChild; Integer $force = (Integer) force; $force.intValue(); UpdateDialogs.showUpdateDialog(enabled, label, (Function2) content, composer, mode); return Unit.INSTANCE; }
        }
    }
}
