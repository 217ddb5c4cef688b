package app.ui.language;

import app.install.ui.RecordingSettingsKt;
import app.install.ui.RecordingState;
import app.model.LanguagePanelModel;
import app.translation.state.LanguageSelectorState;
import app.account.AccountShopScreensKt;
import app.shop.ShopState;
import java.util.List;

// Restart lambda shared by several composables; kind selects which one is called again.
public final class ComposableDispatcher implements c4.n_2 {
    public final int kind;
    public final Object state;
    public final Object primaryValue;
    public final Object secondaryValue;
    public final P3.f_2 callback;
    public final Object trailingValue;
    public final Object modifier;
    public final int changed;
    public final int defaults;

    /**
     * This constructor fixes kind at 2, so its fields must match the ShopScreen casts in invoke.
     */
    public ComposableDispatcher(ShopState state, String primaryValue, c4.a_2 secondaryValue, c4.k_2 callback,
            c4.a_2 trailingValue, Y.r_2 modifier, int changed, int defaults) {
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
     * kind comes from the caller. The field types must match that kind's casts, or invoke throws
     * ClassCastException. Kinds 1 and 2 have their own constructors.
     */
    public ComposableDispatcher(Object state, Object primaryValue, Object secondaryValue, P3.f_2 callback,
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
     * This constructor fixes kind at 1 for LanguageSelectorBar. The two lists go into primaryValue
     * and secondaryValue in that order.
     */
    public ComposableDispatcher(LanguageSelectorState state, c4.n_2 callback, Y.r_2 modifier, MotionSpecs trailingValue,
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
        // Each branch casts fields back to its target's parameter types. A mismatch only shows up
        // when invoke runs.
        switch (this.kind) {
            case 0:
                {
                    M.q_2 composer = (M.q_2) obj;
                    ((Integer) obj2).intValue();
                    // The low bit is forced on before the flags pass through M.e_2.H.
                    int updatedChanged = M.e_2.H(this.changed | 1);
                    LanguageSelectionKt.LanguageSelectionPanel((LanguagePanelModel) state, (String) primaryValue,
                            (String) secondaryValue, (c4.n_2) callback, (Y.r_2) modifier, (MotionSpecs) trailingValue,
                            composer, updatedChanged, this.defaults);
                    return P3.C_2.a;
                }
            case 1:
                {
                    M.q_2 composer = (M.q_2) obj;
                    ((Integer) obj2).intValue();
                    int updatedChanged = M.e_2.H(this.changed | 1);
                    LanguageSelectionKt.LanguageSelectorBar((LanguageSelectorState) state, (c4.n_2) callback,
                            (Y.r_2) modifier, (MotionSpecs) trailingValue, (List) primaryValue, (List) secondaryValue,
                            composer, updatedChanged, this.defaults);
                    return P3.C_2.a;
                }
            case 2:
                {
                    M.q_2 composer = (M.q_2) obj;
                    ((Integer) obj2).intValue();
                    int updatedChanged = M.e_2.H(this.changed | 1);
                    AccountShopScreensKt.ShopScreen((ShopState) state, (String) primaryValue, (c4.a_2) secondaryValue,
                            (c4.k_2) callback, (c4.a_2) trailingValue, (Y.r_2) modifier, composer, updatedChanged,
                            this.defaults);
                    return P3.C_2.a;
                }
            // Any kind other than 0, 1 and 2 lands here. changed and defaults reach recordingBlock
            // as given, without the OR with 1.
            default:
                {
                    M.q_2 composer = (M.q_2) obj;
                    ((Integer) obj2).getClass();
                    int changed = this.changed;
                    int defaults = this.defaults;
                    // Fields are reused by position here: modifier carries a c4.k_2 and callback
                    // carries a c4.a_2.
                    RecordingSettingsKt.recordingBlock((RecordingState) state, (c4.k_2) primaryValue,
                            (c4.k_2) secondaryValue, (c4.a_2) callback, (c4.k_2) modifier, (c4.k_2) trailingValue,
                            composer, changed, defaults);
                    return P3.C_2.a;
                }
        }
    }
}
