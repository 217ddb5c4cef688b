/*
 * Re-runs either the app's TranslateTheme or the glossary auto-summary pane from captured
 * arguments, returning Unit. The two constructors fix kind and share fields, so flags and changed
 * carry different meanings per kind.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.glossary2.GlossaryPanesKt;

// Restart lambda for the app theme and the auto-summary pane; kind selects the composable.
public final class ThemeWrapper implements Function2 {
    public final int kind;
    public final boolean dark;
    /**
     * For kind 0, flags is the theme's change mask, ORed with 1 and passed through
     * updateChangedFlags; for kind 1 it goes unchanged to the pane as its second argument.
     */
    public final int flags;
    public final Function style;
    /**
     * Passed unmodified as the last argument in both kinds.
     */
    public final int changed;

    /**
     * Argument order here is flags, changed, dark, content, unlike the kind 0 constructor.
     */
    public ThemeWrapper(int flags, int changed, boolean dark, Function1 content) {
        this.kind = 1;
        this.dark = dark;
        this.flags = flags;
        this.style = content;
        this.changed = changed;
    }

    public ThemeWrapper(boolean dark, Function2 style, int flags, int changed) {
        this.kind = 0;
        this.dark = dark;
        this.style = style;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer _changed = (Integer) obj2;
        switch (i) {
            case 0:
                _changed.intValue();
                AppTheme.TranslateTheme(this.dark, (Function2) this.style, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changed);
                return Unit.INSTANCE;
            default:
                _changed.getClass();
                GlossaryPanesKt.showAutoSummaryPane(this.dark, this.flags, (Function1) this.style, composer, this.changed);
                return Unit.INSTANCE;
        }
    }
}
