/*
 * Re-runs either ModelSelectorBar or the live translate screen from captured arguments when
 * invoked with a Composer, returning Unit. Two constructors fill one set of untyped fields, and
 * invoke casts them back according to kind, so the stored objects must match the kind they are
 * used with.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.live.LivePresenter;
import app.live.ui.LiveTranslateScreens;
import app.recording.RecordingUiState;
import java.util.List;

// Restart lambda for the model selector bar and the live screen; kind selects the composable.
public final class ModelScreenRenderer implements Function2 {
    /**
     * 0 and 1 both call ModelSelectorBar with the same arguments; any other value calls
     * LiveScreen. The live screen constructor fixes kind at 2.
     */
    public final int kind;
    public final Object models;
    public final Object query;
    public final Object extra;
    public final Modifier style;
    public final Object onSelect;
    /**
     * selectedIds is what reaches each target as its changed flags, after an OR with 1 and
     * updateChangedFlags.
     */
    public final int selectedIds;
    public final int defaults;

    /**
     * Selector layout: models is the list, query the string, extra a Function1, and onSelect holds
     * the MotionSpecs rather than a callback.
     */
    public ModelScreenRenderer(List models, String query, Function1 extra, Modifier style, MotionSpecs onSelect,
            int selectedIds, int defaults, int kind) {
        this.kind = kind;
        this.models = models;
        this.query = query;
        this.extra = extra;
        this.style = style;
        this.onSelect = onSelect;
        this.selectedIds = selectedIds;
        this.defaults = defaults;
    }

    /**
     * Live screen layout: models holds the LivePresenter, query the RecordingUiState, extra a Long
     * and onSelect the Function0.
     */
    public ModelScreenRenderer(LivePresenter models, Modifier style, RecordingUiState query, Long extra,
            Function0 onSelect, int selectedIds, int defaults) {
        this.kind = 2;
        this.models = models;
        this.style = style;
        this.query = query;
        this.extra = extra;
        this.onSelect = onSelect;
        this.selectedIds = selectedIds;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Example: a stored selectedIds of 2 reaches the bar as updateChangedFlags(3),
                // while defaults passes as stored.
                LanguageSelectionKt.ModelSelectorBar((List) this.models, (String) this.query, (Function1) this.extra, this.style, (MotionSpecs) this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.selectedIds | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                LanguageSelectionKt.ModelSelectorBar((List) this.models, (String) this.query, (Function1) this.extra, this.style, (MotionSpecs) this.onSelect, composer2, RecomposeScopeImplKt.updateChangedFlags(this.selectedIds | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Argument order differs from the field order: style comes second, before the
                // RecordingUiState held in query.
                LiveTranslateScreens.LiveScreen((LivePresenter) this.models, this.style, (RecordingUiState) this.query, (Long) this.extra, (Function0) this.onSelect, composer3, RecomposeScopeImplKt.updateChangedFlags(this.selectedIds | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
