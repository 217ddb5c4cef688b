/*
 * Re-runs one of four composables from captured arguments: a language pill, a language option row,
 * the default glossary context pane or the playback bar entry. Three constructors fill one set of
 * untyped fields; the kind 3 and kind 2 constructors fix kind, and the general one takes it as its
 * last argument. invoke casts the fields back for the stored kind and returns Unit.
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
import app.glossary2.GlossaryPanesKt;
import app.glossary2.Notice;
import app.model.LanguageOption;
import app.playback.PlaybackState;
import app.history.RecordingSectionKt;

// Restart lambda shared by several composables; kind selects which one is called again.
public final class LanguageComposables implements Function2 {
    /**
     * 0 is the pill, 1 the option row, 2 the context pane, and any other value the playback bar
     * entry.
     */
    public final int kind;
    public final Object label;
    public final Function onClick;
    public final Object extra;
    /**
     * Passed by position: second argument for the pill and the row, third for the context pane,
     * fourth for the playback bar entry.
     */
    public final boolean old;
    public final Object style;
    public final int changed;
    public final int defaults;

    /**
     * Playback bar layout: label is the PlaybackState, onClick a Function0, extra a Function1 and
     * style the Modifier.
     */
    public LanguageComposables(PlaybackState label, Function0 onClick, Function1 extra, boolean old, Modifier style,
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
     * Layout for kinds 0 and 1: label is a String for the pill or a LanguageOption for the row,
     * and extra holds the MotionSpecs.
     */
    public LanguageComposables(Object label, boolean old, Function0 onClick, Modifier style, MotionSpecs extra,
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
     * For kind 2, changed is handed to the pane as its plain int second argument, and style holds
     * the Notice.
     */
    public LanguageComposables(String label, int changed, boolean old, Function1 onClick, Notice style, Function1 extra,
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
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Example: a stored changed of 0 reaches the pill as updateChangedFlags(1), with
                // defaults passed as stored.
                LanguageSelectionKt.LanguagePill((String) this.label, this.old, (Function0) this.onClick, (Modifier) this.style, (MotionSpecs) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                LanguageSelectionKt.LanguageOptionRow((LanguageOption) this.label, this.old, (Function0) this.onClick, (Modifier) this.style, (MotionSpecs) this.extra, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                Function1 extra = (Function1) this.extra;
                int defaults = this.defaults;
                // defaults is this call's flag mask and goes last, after the composer; like kinds 0
                // and 1 it is ORed with 1 and goes through updateChangedFlags.
                GlossaryPanesKt.showDefaultContextPane((String) this.label, this.changed, this.old, (Function1) this.onClick, (Notice) this.style, extra, composer3, RecomposeScopeImplKt.updateChangedFlags(defaults | 1));
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                // As for kinds 0 and 1, changed is ORed with 1 and goes through updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int defaultsMask = this.defaults;
                RecordingSectionKt.PlaybackBarEntry((PlaybackState) this.label, (Function0) this.onClick, (Function1) this.extra, this.old, (Modifier) this.style, composer4, changed, defaultsMask);
                return Unit.INSTANCE;
        }
    }
}
