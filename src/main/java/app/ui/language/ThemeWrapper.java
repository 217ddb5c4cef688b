package app.ui.language;

import app.glossary2.GlossaryPanesKt;

// Restart lambda for the app theme and the auto-summary pane; kind selects the composable.
public final class ThemeWrapper implements c4.n_2 {
    public final int kind;
    public final boolean dark;
    public final int flags;
    public final P3.f_2 style;
    public final int changed;

    /**
     * For kind 1, flags is a plain argument and changed is the mask for showAutoSummaryPane.
     */
    public ThemeWrapper(int flags, int changed, boolean dark, c4.k_2 content) {
        this.kind = 1;
        this.dark = dark;
        this.flags = flags;
        this.style = content;
        this.changed = changed;
    }

    /**
     * For kind 0, flags is ORed with 1 into TranslateTheme's changed mask, and changed goes last
     * as given.
     */
    public ThemeWrapper(boolean dark, c4.n_2 style, int flags, int changed) {
        this.kind = 0;
        this.dark = dark;
        this.style = style;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        M.q_2 composer = (M.q_2) obj;
        Integer _changed = (Integer) obj2;
        // Any kind except 0 takes the summary-pane branch.
        switch (i) {
            case 0:
                _changed.intValue();
                AppTheme.TranslateTheme(this.dark, (c4.n_2) this.style, composer, M.e_2.H(this.flags | 1), this.changed);
                return P3.C_2.a;
            default:
                _changed.getClass();
                GlossaryPanesKt.showAutoSummaryPane(this.dark, this.flags, (c4.k_2) this.style, composer, this.changed);
                return P3.C_2.a;
        }
    }
}
