/*
 * Stateless composable body that draws one fixed label with LabelText. It is reached through the
 * shared INSTANCE and ComposableSingletons.currentContextText.
 */
package app.live.ui;

import app.ui.language.LanguageSelectionKt;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class CurrentContextText implements Function2 {
    public static final CurrentContextText INSTANCE = new CurrentContextText();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // The changed value 6 is passed for this constant label, where CharCounterText passes 0
        // for its computed string.
        LanguageSelectionKt.LabelText("本次上下文", composer, 6);
    }
}
