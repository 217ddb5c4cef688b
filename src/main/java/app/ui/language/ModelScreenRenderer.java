package app.ui.language;

import app.live.LivePresenter;
import app.live.ui.LiveTranslateScreens;
import app.recording.RecordingUiState;
import java.util.List;

// Restart lambda for the model selector bar and the live screen; kind selects the composable.
public final class ModelScreenRenderer implements c4.n_2 {
    public final int kind;
    public final Object models;
    public final Object query;
    public final Object extra;
    public final Y.r_2 style;
    public final Object onSelect;
    /**
     * selectedIds is what reaches each target as its changed flags, after an OR with 1 and
     * M.e_2.H.
     */
    public final int selectedIds;
    public final int defaults;

    /**
     * The kind given here picks the branch. Kinds 0 and 1 both call ModelSelectorBar with
     * identical arguments.
     */
    public ModelScreenRenderer(List models, String query, c4.k_2 extra, Y.r_2 style, MotionSpecs onSelect,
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
     * This constructor fixes kind at 2. Here query holds a RecordingUiState and extra holds a
     * Long, matching the LiveScreen casts.
     */
    public ModelScreenRenderer(LivePresenter models, Y.r_2 style, RecordingUiState query, Long extra,
            c4.a_2 onSelect, int selectedIds, int defaults) {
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
                M.q_2 composer = (M.q_2) obj;
                ((Integer) obj2).intValue();
                LanguageSelectionKt.ModelSelectorBar((List) this.models, (String) this.query, (c4.k_2) this.extra, this.style, (MotionSpecs) this.onSelect, composer, M.e_2.H(this.selectedIds | 1), this.defaults);
                return P3.C_2.a;
            case 1:
                M.q_2 composer2 = (M.q_2) obj;
                ((Integer) obj2).intValue();
                LanguageSelectionKt.ModelSelectorBar((List) this.models, (String) this.query, (c4.k_2) this.extra, this.style, (MotionSpecs) this.onSelect, composer2, M.e_2.H(this.selectedIds | 1), this.defaults);
                return P3.C_2.a;
            // Every kind above 1 ends here, so a list-built instance with kind 2 or more fails its
            // LivePresenter cast.
            default:
                M.q_2 composer3 = (M.q_2) obj;
                ((Integer) obj2).intValue();
                LiveTranslateScreens.LiveScreen((LivePresenter) this.models, this.style, (RecordingUiState) this.query, (Long) this.extra, (c4.a_2) this.onSelect, composer3, M.e_2.H(this.selectedIds | 1), this.defaults);
                return P3.C_2.a;
        }
    }
}
