/*
 * Composable body that draws a Material 3 TextButton using the dialog button shape, with the
 * shared textButtonContent as its label. Its click handler is an ExportActions built from the end
 * callback and the two MutableState values. The handler is remembered in the composition and
 * rebuilt only when the callback changes.
 */
package app.live.ui;

import androidx.compose.material3.ButtonKt;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import app.navigation.ExportActions;

import app.ui.language.ButtonShape;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.Shape;

public final class LiveEndButton implements Function2 {
    public final ActionCallback onEnd;
    public final MutableState leftLabel;
    public final MutableState rightLabel;

    public LiveEndButton(ActionCallback actionCallback, MutableState mutableState, MutableState mutableState2) {
        this.onEnd = actionCallback;
        this.leftLabel = mutableState;
        this.rightLabel = mutableState2;
    }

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
        Shape optionsA = LiveTranslateScreens.dialogButtonShape();
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        // The replace group keeps the remembered slot at a stable position. A new handler is made
        // when onEnd differs from the last composition or nothing was stored yet. A change to only
        // leftLabel or rightLabel does not rebuild it, because those states are not checked.
        composerImpl2.startReplaceGroup(-2035376821);
        ActionCallback actionCallback = this.onEnd;
        boolean zH = composerImpl2.changed(actionCallback);
        Object objQ = composerImpl2.rememberedValue();
        if (zH || objQ == Composer.Companion.getEmpty()) {
            objQ = new ExportActions(actionCallback, this.leftLabel, this.rightLabel, 6);
            composerImpl2.updateRememberedValue(objQ);
        }
        Function0 clickAction = (Function0) objQ;
        composerImpl2.endReplaceGroup();
        // Under the Compose default-mask convention, 502 sets bits 1, 2 and 4 through 8. So
        // modifier, enabled, colors, elevation, border, contentPadding and interactionSource take
        // their defaults, and the false given for enabled is not used. onClick, shape and content
        // are taken as passed.
        ButtonKt.TextButton(clickAction, null, false, optionsA, null, null, null, null, null, (Function3) ComposableSingletons.textButtonContent, composerImpl2, 805306368, 502);
    }
}
