package app.install.ui;


import androidx.compose.runtime.MutableIntState;

import androidx.compose.ui.Modifier;


import app.ui.language.ButtonShape;
import app.ui.language.Dimens;

import app.update.UpdateRepository;
import app.update.FailedUpdate;
import app.update.UpdateStatus;

/**
 * Shows a FailedUpdate: its message, a primary button and, unless the update is forced, a text
 * button.
 */
public final class StatusActionLambda implements kotlin.jvm.functions.Function2 {
    public final MutableIntState onSecondaryAction;
    public final UpdateRepository onAction;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final UpdateStatus textState;

    /**
     * textState is typed UpdateStatus but always holds the FailedUpdate passed in. invoke casts it
     * back.
     */
    public StatusActionLambda(FailedUpdate failedState, kotlinx.coroutines.CoroutineScope scope, UpdateRepository onAction, MutableIntState onSecondaryAction) {
        this.textState = failedState;
        this.scope = scope;
        this.onAction = onAction;
        this.onSecondaryAction = onSecondaryAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((androidx.compose.runtime.Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.runtime.Composer composer, int i) {
        // Skip when the composer reports nothing changed.
        if ((i & 3) == 2) {
            androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        FailedUpdate failedUpdate = (FailedUpdate) this.textState;
        // The message is shown as given, with no fallback if it is empty.
        UpdateDialogParts.StyledText(failedUpdate.message, androidx.compose.material3.MaterialTheme.INSTANCE.getTypography(composer, 0).getBodyMedium(), composer, 0);
        androidx.compose.foundation.layout.SpacerKt.Spacer(UpdateDialogParts.getSectionSpacer(), composer, 0);
        androidx.compose.ui.graphics.Shape shape = UpdateDialogParts.getButtonShape();
        Modifier fillElement = UpdateDialogParts.getFillWidth();
        androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
        composerImpl.startReplaceGroup(-430587663);
        boolean scopeChanged = composerImpl.changed(this.scope);
        UpdateRepository updateRepository = this.onAction;
        boolean changed = scopeChanged | composerImpl.changed(updateRepository);
        Object onClick = composerImpl.rememberedValue();
        // A new LaunchUpdateAction is built only when the scope or repository check is true or Q()
        // returns the androidx.compose.runtime.Composer.Companion.getEmpty() marker.
        if (changed || onClick == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            onClick = new ButtonClickLambda((kotlinx.coroutines.CoroutineScope) this.scope, updateRepository, 4);
            composerImpl.updateRememberedValue(onClick);
        }
        composerImpl.endReplaceGroup();
        androidx.compose.material3.ButtonKt.Button((kotlin.jvm.functions.Function0) onClick, fillElement, false, shape, null, null, null, null, null, MobileDataDialogComposables.dataLambda9, composerImpl, 805306416, 500);
        // Forced failures show only the primary button.
        if (failedUpdate.forced) {
            return;
        }
        androidx.compose.foundation.layout.SpacerKt.Spacer(UpdateDialogParts.getButtonSpacer(), composerImpl, 0);
        androidx.compose.ui.graphics.Shape secondaryShape = UpdateDialogParts.getButtonShape();
        composerImpl.startReplaceGroup(-430575573);
        boolean stateChanged = composerImpl.changed(failedUpdate);
        Object onSecondaryClick = composerImpl.rememberedValue();
        if (stateChanged || onSecondaryClick == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            // Only failedUpdate is checked before reuse, even though onSecondaryAction is also
            // passed in.
            onSecondaryClick = new ActionLambda(failedUpdate, this.onSecondaryAction, 4);
            composerImpl.updateRememberedValue(onSecondaryClick);
        }
        composerImpl.endReplaceGroup();
        androidx.compose.material3.ButtonKt.TextButton((kotlin.jvm.functions.Function0) onSecondaryClick, fillElement, false, secondaryShape, null, null, null, null, null, MobileDataDialogComposables.dataLambda10, composerImpl, 805306416, 500);
    }
}
