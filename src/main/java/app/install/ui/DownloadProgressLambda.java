package app.install.ui;


import androidx.compose.ui.Modifier;


import app.ui.language.ButtonShape;
import app.ui.language.Dimens;

import app.update.UpdateStatus;
import app.update.UpdateRepository;
import app.update.WorkingUpdate;

/**
 * Shows a WorkingUpdate as a progress bar, a downloaded-bytes line and, unless the update is
 * forced, an outlined button.
 */
public final class DownloadProgressLambda implements kotlin.jvm.functions.Function2 {
    public final UpdateStatus downloadState;
    public final UpdateRepository onRetry;
    public final kotlinx.coroutines.CoroutineScope scope;

    /**
     * The fields are typed wider than the parameters, but invoke casts downloadState back to
     * WorkingUpdate, so it must stay one.
     */
    public DownloadProgressLambda(WorkingUpdate downloadState, kotlinx.coroutines.CoroutineScope scope, UpdateRepository onRetry) {
        this.downloadState = downloadState;
        this.scope = scope;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 must be a Number, or this cast throws ClassCastException.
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
        WorkingUpdate workingUpdate = (WorkingUpdate) this.downloadState;
        Float progress = workingUpdate.getProgress();
        Object emptyKey = androidx.compose.runtime.Composer.Companion.getEmpty();
        // A null progress uses the indicator that takes no progress value. Otherwise the value goes
        // into a remembered () -> Float.
        if (progress == null) {
            androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
            composerImpl.startReplaceGroup(-467254182);
            UpdateDialogParts.IndeterminateProgress(composerImpl, 0);
            composerImpl.endReplaceGroup();
        } else {
            androidx.compose.runtime.ComposerImpl composerImpl2 = (androidx.compose.runtime.ComposerImpl) composer;
            composerImpl2.startReplaceGroup(-467141311);
            composerImpl2.startReplaceGroup(-430709239);
            boolean progressChanged = composerImpl2.changed(progress);
            Object progressLambda = composerImpl2.rememberedValue();
            // A new lambda is built and remembered only when progress changed or nothing is
            // remembered yet.
            if (progressChanged || progressLambda == emptyKey) {
                progressLambda = (kotlin.jvm.functions.Function0<Float>) () -> progress;
                composerImpl2.updateRememberedValue(progressLambda);
            }
            composerImpl2.endReplaceGroup();
            UpdateDialogParts.DownloadProgress((kotlin.jvm.functions.Function0) progressLambda, composerImpl2, 0);
            composerImpl2.endReplaceGroup();
        }
        String downloaded = format.BytesKt.formatBytes(workingUpdate.bytesRead);
        long total = workingUpdate.totalBytes;
        // A total of zero or below leaves out the " / total" part, so only the downloaded amount
        // is shown.
        String totalText = total > 0L ? " / " + format.BytesKt.formatBytes(total) : "";
        UpdateDialogParts.StyledText("已下载 " + downloaded + totalText, androidx.compose.material3.MaterialTheme.INSTANCE.getTypography(composer, 0).getBodySmall(), composer, 0);
        // Forced updates stop here and get no secondary button.
        if (workingUpdate.forced) {
            return;
        }
        androidx.compose.foundation.layout.SpacerKt.Spacer(UpdateDialogParts.getSectionSpacer(), composer, 0);
        androidx.compose.ui.graphics.Shape shape = UpdateDialogParts.getButtonShape();
        Modifier fillElement = UpdateDialogParts.getFillWidth();
        androidx.compose.runtime.ComposerImpl composerImpl3 = (androidx.compose.runtime.ComposerImpl) composer;
        composerImpl3.startReplaceGroup(-430689203);
        boolean scopeChanged = composerImpl3.changed(this.scope);
        UpdateRepository updateRepository = this.onRetry;
        boolean changed = scopeChanged | composerImpl3.changed(updateRepository);
        Object onClick = composerImpl3.rememberedValue();
        if (changed || onClick == emptyKey) {
            // This uses 3, while StatusActionLambda builds LaunchUpdateAction with 4 from the same
            // kind of scope and repository.
            onClick = new ButtonClickLambda((kotlinx.coroutines.CoroutineScope) this.scope, updateRepository, 3);
            composerImpl3.updateRememberedValue(onClick);
        }
        composerImpl3.endReplaceGroup();
        androidx.compose.material3.ButtonKt.OutlinedButton((kotlin.jvm.functions.Function0) onClick, fillElement, false, shape, null, null, null, null, null, MobileDataDialogComposables.dataLambda7, composerImpl3, 805306416, 500);
    }
}
