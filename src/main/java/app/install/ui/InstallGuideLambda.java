package app.install.ui;


import androidx.compose.runtime.MutableIntState;

import app.live.ui.PermissionAction;

import androidx.compose.ui.Modifier;


import app.ui.language.ButtonShape;
import app.ui.language.Dimens;

import app.update.UpdateRepository;
import app.update.ReadyToInstallUpdate;
import app.update.UpdateStatus;

/**
 * Shows a ReadyToInstallUpdate: text chosen by needsPermission, a primary button and, unless the
 * update is forced, an outlined secondary button.
 */
public final class InstallGuideLambda implements kotlin.jvm.functions.Function2 {
    public final boolean needsPermission;
    public final MutableIntState onOpenSettings;
    public final UpdateRepository onInstall;
    public final UpdateStatus installState;
    public final kotlinx.coroutines.CoroutineScope scope;

    /**
     * The parameter order differs from the field order and from the sibling lambdas, so callers
     * must follow this signature.
     */
    public InstallGuideLambda(boolean needsPermission, UpdateRepository onInstall, kotlinx.coroutines.CoroutineScope scope, ReadyToInstallUpdate installState, MutableIntState onOpenSettings) {
        this.needsPermission = needsPermission;
        this.onInstall = onInstall;
        this.scope = scope;
        this.installState = installState;
        this.onOpenSettings = onOpenSettings;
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
        ReadyToInstallUpdate readyToInstallUpdate = (ReadyToInstallUpdate) this.installState;
        // needsPermission picks this text and is also passed to InstallPermissionButton below, so
        // the text and the button label always change together.
        UpdateDialogParts.StyledText(this.needsPermission ? "需要先允许「安装未知应用」（本应用）。这是 Android 的要求，不是为了别的 —— 我们只装自己下载的这一个包。" : "点下面的按钮会打开系统安装界面，最后那一下「安装」需要你点。我们无法（也不会）替你点 —— 那是系统给用户的知情权。", androidx.compose.material3.MaterialTheme.INSTANCE.getTypography(composer, 0).getBodyMedium(), composer, 0);
        androidx.compose.foundation.layout.SpacerKt.Spacer(UpdateDialogParts.getSectionSpacer(), composer, 0);
        androidx.compose.ui.graphics.Shape shape = UpdateDialogParts.getButtonShape();
        Modifier fillElement = UpdateDialogParts.getFillWidth();
        androidx.compose.runtime.ComposerImpl composerImpl2 = (androidx.compose.runtime.ComposerImpl) composer;
        composerImpl2.startReplaceGroup(-430633274);
        // needsPermission, the repository and the scope all go into PermissionAction, so each is
        // checked before a stored instance is reused.
        boolean permissionChanged = composerImpl2.changed(this.needsPermission);
        UpdateRepository updateRepository = this.onInstall;
        boolean changed = permissionChanged | composerImpl2.changed(updateRepository);
        kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
        boolean changed2 = changed | composerImpl2.changed(coroutineScope);
        Object onInstallClick = composerImpl2.rememberedValue();
        if (changed2 || onInstallClick == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            onInstallClick = new PermissionAction(1, updateRepository, (kotlinx.coroutines.CoroutineScope) coroutineScope, this.needsPermission);
            composerImpl2.updateRememberedValue(onInstallClick);
        }
        composerImpl2.endReplaceGroup();
        InstallPermissionButton button = new InstallPermissionButton(this.needsPermission);
        kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> label = (scope, c, changed) -> {
            button.invoke(scope, c, changed);
            return kotlin.Unit.INSTANCE;
        };
        androidx.compose.material3.ButtonKt.Button((kotlin.jvm.functions.Function0) onInstallClick, fillElement, false, shape, null, null, null, null, null, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-379219026, true, label, composerImpl2, 54), composerImpl2, 805306416, 500);
        // Forced updates stop after the primary button, with no way to reach the secondary action.
        if (readyToInstallUpdate.forced) {
            return;
        }
        androidx.compose.foundation.layout.SpacerKt.Spacer(UpdateDialogParts.getButtonSpacer(), composerImpl2, 0);
        androidx.compose.ui.graphics.Shape secondaryShape = UpdateDialogParts.getButtonShape();
        composerImpl2.startReplaceGroup(-430612309);
        // Only readyToInstallUpdate is checked here. onOpenSettings is passed to SendState but not
        // checked.
        boolean stateChanged = composerImpl2.changed(readyToInstallUpdate);
        Object onSecondaryClick = composerImpl2.rememberedValue();
        if (stateChanged || onSecondaryClick == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            // This uses 3, while StatusActionLambda builds SendState with 4 and a FailedUpdate.
            onSecondaryClick = new ActionLambda(readyToInstallUpdate, this.onOpenSettings, 3);
            composerImpl2.updateRememberedValue(onSecondaryClick);
        }
        composerImpl2.endReplaceGroup();
        androidx.compose.material3.ButtonKt.OutlinedButton((kotlin.jvm.functions.Function0) onSecondaryClick, fillElement, false, secondaryShape, null, null, null, null, null, MobileDataDialogComposables.dataLambda8, composerImpl2, 805306416, 500);
    }
}
