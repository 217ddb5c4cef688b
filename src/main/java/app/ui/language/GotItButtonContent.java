/*
 * A field-free Compose content lambda that draws one fixed button label with LabelText, or skips
 * its group.
 */
package app.ui.language;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Label of a button under the unverified-language warning. */
public final class GotItButtonContent implements Function3 {

    public static final GotItButtonContent INSTANCE = new GotItButtonContent();

    @Override
    public final Object invoke(Object scope, Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips only when the changed flags masked by 17 equal 16 and the composer is skipping;
        // flags of 17 give 17, so it redraws.
        if ((((Number) obj2).intValue() & 17) != 16 || !composer.getSkipping()) {
            LanguageSelectionKt.LabelText("知道了", composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
