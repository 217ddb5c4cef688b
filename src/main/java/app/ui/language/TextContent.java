/*
 * Shows a captured string through LabelText when invoked with a Composer, unless the composer is
 * skipping and the low two bits of $changed equal 2, in which case it skips to the group end.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2 {
    public final String text;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        if (($changed & 3) != 2 || !composer.getSkipping()) {
            // Only this.text varies; the composer flags are 0.
            LanguageSelectionKt.LabelText(this.text, composer, 0);
            return;
        }
        composer.skipToGroupEnd();
    }

    public TextContent(String text) {
        this.text = text;
    }
}
