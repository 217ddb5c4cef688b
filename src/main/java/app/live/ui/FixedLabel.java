package app.live.ui;

import androidx.compose.runtime.Composer;
import app.ui.language.LanguageSelectionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * A fixed label of the live screen, drawn as a slot (title) or as button content (with its row
 * scope). The labels are the Kotlin screen's fixed ones; ComposableSingletons wraps each once.
 */
public class FixedLabel implements Function2, Function3 {
    public final String text;

    public FixedLabel(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            LanguageSelectionKt.LabelText(this.text, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 17) != 16 || !composer.getSkipping()) {
            LanguageSelectionKt.LabelText(this.text, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
