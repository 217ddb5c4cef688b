/*
 * Re-runs AppTheme.ModuleDivider with a captured Modifier and its two flag masks when invoked with
 * a Composer, returning Unit; the Integer argument is only unboxed.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModuleDividerContent implements Function2 {
    public final Modifier modifier;
    /**
     * Example: a stored changed of 0 reaches ModuleDivider as updateChangedFlags(1).
     */
    public final int changed;
    /**
     * Passed as ModuleDivider's last argument, exactly as stored.
     */
    public final int defaults;

    public ModuleDividerContent(Modifier modifier, int changed, int defaults) {
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored changed mask gets its low bit forced on before updateChangedFlags, and defaults passes
        // unchanged.
        AppTheme.ModuleDivider(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
