/*
 * Draws a material3 TextButton that calls the captured onClick, with
 * PreviewComposables.firstComposable as its content and the remaining button parameters left null
 * or false.
 */
package app.ui.language;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrimaryButtonContent implements Function2 {
    public final Function0 onClick;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // Skips only when the low two bits of $changed equal 2 and the composer reports it may
        // skip; otherwise the button is emitted.
        if (($changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        Function3 firstComposable = PreviewComposables.firstComposable;
        ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, firstComposable, composer, 805306368, 510);
    }

    public PrimaryButtonContent(Function0 onClick) {
        this.onClick = onClick;
    }
}
