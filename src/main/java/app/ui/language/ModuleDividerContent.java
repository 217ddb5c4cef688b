package app.ui.language;

public final class ModuleDividerContent implements c4.n_2 {
    public final Y.r_2 modifier;
    public final int changed;
    public final int defaults;

    public ModuleDividerContent(Y.r_2 modifier, int changed, int defaults) {
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.q_2 composer = (M.q_2) obj;
        ((Integer) obj2).intValue();
        // The stored changed mask gets its low bit forced on before M.e_2.H, and defaults passes
        // unchanged.
        AppTheme.ModuleDivider(this.modifier, composer, M.e_2.H(this.changed | 1), this.defaults);
        return P3.C_2.a;
    }
}
