package app.ui.language;

import app.glossary2.GlossaryPanesKt;
import app.glossary2.Notice;
import app.model.LanguageOption;
import app.playback.PlaybackState;
import app.history.RecordingSectionKt;

// Restart lambda shared by several composables; kind selects which one is called again.
public final class LanguageComposables implements c4.n_2 {
    public final int kind;
    public final Object label;
    public final P3.f_2 onClick;
    public final Object extra;
    public final boolean old;
    public final Object style;
    public final int changed;
    public final int defaults;

    /**
     * This constructor fixes kind at 3 for PlaybackBarEntry. old becomes that call's boolean, and
     * style becomes its modifier.
     */
    public LanguageComposables(PlaybackState label, c4.a_2 onClick, c4.k_2 extra, boolean old, Y.r_2 style,
            int changed, int defaults) {
        this.kind = 3;
        this.label = label;
        this.onClick = onClick;
        this.extra = extra;
        this.old = old;
        this.style = style;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * kind is chosen by the caller: 0 draws LanguagePill and 1 draws LanguageOptionRow. label must
     * therefore be a String or a LanguageOption.
     */
    public LanguageComposables(Object label, boolean old, c4.a_2 onClick, Y.r_2 style, MotionSpecs extra,
            int changed, int defaults, int kind) {
        this.kind = kind;
        this.label = label;
        this.old = old;
        this.onClick = onClick;
        this.style = style;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * This constructor fixes kind at 2. Here changed is a plain argument of
     * showDefaultContextPane, not a flag mask, and style holds a Notice.
     */
    public LanguageComposables(String label, int changed, boolean old, c4.k_2 onClick, Notice style, c4.k_2 extra,
            int defaults) {
        this.kind = 2;
        this.label = label;
        this.changed = changed;
        this.old = old;
        this.onClick = onClick;
        this.style = style;
        this.extra = extra;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind decides the casts below. A field of the wrong type throws ClassCastException when
        // invoke runs.
        switch (this.kind) {
            case 0:
                M.q_2 composer = (M.q_2) obj;
                ((Integer) obj2).intValue();
                LanguageSelectionKt.LanguagePill((String) this.label, this.old, (c4.a_2) this.onClick, (Y.r_2) this.style, (MotionSpecs) this.extra, composer, M.e_2.H(this.changed | 1), this.defaults);
                return P3.C_2.a;
            case 1:
                M.q_2 composer2 = (M.q_2) obj;
                ((Integer) obj2).intValue();
                LanguageSelectionKt.LanguageOptionRow((LanguageOption) this.label, this.old, (c4.a_2) this.onClick, (Y.r_2) this.style, (MotionSpecs) this.extra, composer2, M.e_2.H(this.changed | 1), this.defaults);
                return P3.C_2.a;
            case 2:
                M.q_2 composer3 = (M.q_2) obj;
                ((Integer) obj2).getClass();
                c4.k_2 extra = (c4.k_2) this.extra;
                int defaults = this.defaults;
                // defaults goes last, after the composer, and nothing is ORed with 1 for this
                // call.
                GlossaryPanesKt.showDefaultContextPane((String) this.label, this.changed, this.old, (c4.k_2) this.onClick, (Notice) this.style, extra, composer3, defaults);
                return P3.C_2.a;
            default:
                M.q_2 composer4 = (M.q_2) obj;
                ((Integer) obj2).getClass();
                // Flags pass through unchanged here, unlike kinds 0 and 1, which OR with 1 and go
                // through M.e_2.H.
                int changed = this.changed;
                int defaultsMask = this.defaults;
                RecordingSectionKt.PlaybackBarEntry((PlaybackState) this.label, (c4.a_2) this.onClick, (c4.k_2) this.extra, this.old, (Y.r_2) this.style, composer4, changed, defaultsMask);
                return P3.C_2.a;
        }
    }
}
