/*
 * Stores up to six composable arguments plus changed and defaults masks in untyped fields and,
 * when invoked with a Composer, casts them back and re-runs one of four composables: the language
 * selection panel, the language selector bar, the shop screen or the recording block. Each
 * constructor fixes which field carries which value, and the casts in invoke must match that
 * layout for the chosen kind, or a ClassCastException follows. Every branch returns Unit.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.install.ui.RecordingSettingsKt;
import app.install.ui.RecordingSettingsUi;
import app.model.LanguageCapabilities;
import app.translation.state.LanguageSelectorState;
import app.account.AccountShopScreensKt;
import app.account.CatalogState;
import java.util.List;

// Restart lambda shared by several composables; kind selects which one is called again.
public final class ComposableDispatcher implements Function2 {
    /**
     * 0 is the panel, 1 the selector bar, 2 the shop screen, and any other value the recording
     * block. The two typed constructors fix kind at 2 and 1, so only the general constructor can
     * select 0 or 3 and up.
     */
    public final int kind;
    public final Object state;
    public final Object primaryValue;
    public final Object secondaryValue;
    public final Function callback;
    public final Object trailingValue;
    public final Object modifier;
    public final int changed;
    public final int defaults;

    /**
     * Shop screen layout: secondaryValue and trailingValue hold Function0 callbacks, callback
     * holds a Function1, and primaryValue the String.
     */
    public ComposableDispatcher(CatalogState state, String primaryValue, Function0 secondaryValue, Function1 callback,
            Function0 trailingValue, Modifier modifier, int changed, int defaults) {
        kind = 2;
        this.state = state;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.callback = callback;
        this.trailingValue = trailingValue;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * General layout, taking modifier before trailingValue; the objects given must match the casts
     * invoke applies for the kind passed last.
     */
    public ComposableDispatcher(Object state, Object primaryValue, Object secondaryValue, Function callback,
            Object modifier, Object trailingValue, int changed, int defaults, int kind) {
        this.kind = kind;
        this.state = state;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.callback = callback;
        this.modifier = modifier;
        this.trailingValue = trailingValue;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Selector bar layout: primaryValue and secondaryValue are the two lists, trailingValue the
     * MotionSpecs and callback a Function2.
     */
    public ComposableDispatcher(LanguageSelectorState state, Function2 callback, Modifier modifier, MotionSpecs trailingValue,
            List primaryValue, List secondaryValue, int changed, int defaults) {
        kind = 1;
        this.state = state;
        this.callback = callback;
        this.modifier = modifier;
        this.trailingValue = trailingValue;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // The low bit is forced on before the flags pass through updateChangedFlags.
                    int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    // Panel layout: state is the LanguageCapabilities, both values are strings,
                    // callback a Function2 and trailingValue the MotionSpecs.
                    LanguageSelectionKt.LanguageSelectionPanel((LanguageCapabilities) state, (String) primaryValue,
                            (String) secondaryValue, (Function2) callback, (Modifier) modifier, (MotionSpecs) trailingValue,
                            composer, updatedChanged, this.defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Example: a stored changed of 6 reaches the selector bar as
                    // updateChangedFlags(7), with defaults passed as stored.
                    int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    LanguageSelectionKt.LanguageSelectorBar((LanguageSelectorState) state, (Function2) callback,
                            (Modifier) modifier, (MotionSpecs) trailingValue, (List) primaryValue, (List) secondaryValue,
                            composer, updatedChanged, this.defaults);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    AccountShopScreensKt.ShopScreen((CatalogState) state, (String) primaryValue, (Function0) secondaryValue,
                            (Function1) callback, (Function0) trailingValue, (Modifier) modifier, composer, updatedChanged,
                            this.defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // Unlike the other three branches, the recording block gets changed and
                    // defaults exactly as stored, with no OR with 1 and no updateChangedFlags.
                    int changed = this.changed;
                    int defaults = this.defaults;
                    // Fields are reused by position here: modifier carries a Function1 and callback
                    // carries a Function0.
                    RecordingSettingsKt.recordingBlock((RecordingSettingsUi) state, (Function1) primaryValue,
                            (Function1) secondaryValue, (Function0) callback, (Function1) modifier, (Function1) trailingValue,
                            composer, changed, defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
