/*
 * Composable body that shows a character count label through LabelText: the length of the string
 * in a MutableState, a slash, then the fixed maximum.
 */
package app.live.ui;

import app.ui.language.LanguageSelectionKt;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class CharCounterText implements Function2 {
    public final MutableState input;
    public final int maxLength;

    public CharCounterText(int i, MutableState mutableState) {
        this.maxLength = i;
        this.input = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // When the low two bits of the changed mask equal 2 and the composer reports skipping,
        // nothing is redrawn and the group ends as last composed.
        if ((i & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // Reading input here ties the label to that state, so a 12-character value with maxLength
        // 200 shows 12/200. The value is cast to String, so the state must hold a non-null String.
        LanguageSelectionKt.LabelText(((String) this.input.getValue()).length() + "/" + this.maxLength, composer, 0);
    }
}
