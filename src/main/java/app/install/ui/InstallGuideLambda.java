/*
 * Draws the install step for an update that is ready to install. It shows an explanation, a
 * full-width button that runs a PermissionAction and, unless the update is forced, an outlined
 * secondary button that sends a SendState. Both the explanation text and the main button's label
 * switch on needsPermission, which is fixed at construction. Each click object is cached across
 * calls and rebuilt only when a change check on its inputs returns true or the slot holds M.p_2.a.
 */
package app.install.ui;

import J.W3_2;
import androidx.compose.material3.MaterialTheme;

import M.q0_2;

import app.live.ui.PermissionAction;

import app.install.ui.compat.FillElement;

import t.x0_2;

import app.install.ui.compat.ButtonShape;
import app.install.ui.compat.Dimens;

import app.update.UpdateRepository;
import app.update.ReadyToInstallUpdate;
import app.update.UpdateStatus;
import kotlin.Unit;

public final class InstallGuideLambda implements c4.n_2 {
    public final boolean needsPermission;
    public final q0_2 dismissedVersion;
    public final UpdateRepository onInstall;
    /**
     * Stored as UpdateStatus, but the constructor takes a ReadyToInstallUpdate, so the cast in
     * invoke always succeeds.
     */
    public final UpdateStatus installState;
    public final w5.v_2 scope;

    public InstallGuideLambda(boolean needsPermission, UpdateRepository onInstall, B5.c_2 scope, ReadyToInstallUpdate installState, q0_2 dismissedVersion) {
        this.needsPermission = needsPermission;
        this.onInstall = onInstall;
        this.scope = scope;
        this.installState = installState;
        this.dismissedVersion = dismissedVersion;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((M.q_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(M.q_2 composer, int i) {
        // Skip when the composer reports nothing changed.
        if ((i & 3) == 2) {
            M.w_2 composerImpl = (M.w_2) composer;
            if (composerImpl.G()) {
                composerImpl.V();
                return;
            }
        }
        ReadyToInstallUpdate readyToInstallUpdate = (ReadyToInstallUpdate) this.installState;
        // When needsPermission is true, this picks the text about first allowing installs of
        // unknown apps for this app. When it is false, it picks the text saying the system
        // installer opens and the user must press install.
        W3_2.Text__4IGK_g(this.needsPermission ? "需要先允许「安装未知应用」（本应用）。这是 Android 的要求，不是为了别的 —— 我们只装自己下载的这一个包。" : "点下面的按钮会打开系统安装界面，最后那一下「安装」需要你点。我们无法（也不会）替你点 —— 那是系统给用户的知情权。", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, 0).getBodyMedium(), composer, 0, 0, 65534);
        x0_2.Spacer(androidx.compose.foundation.layout.b_2.k(Y.o_2.q, 0.0f, Dimens.sectionSpacing, 1), composer, 0);
        y.d_2 shape = y.e_2.a(ButtonShape.cornerRadius);
        FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
        M.w_2 composerImpl2 = (M.w_2) composer;
        composerImpl2.a0(-430633274);
        boolean permissionChanged = composerImpl2.i(this.needsPermission);
        UpdateRepository updateRepository = this.onInstall;
        // Three checks feed changed2, combined with | so that i and both j calls run on every
        // pass.
        boolean changed = permissionChanged | composerImpl2.j(updateRepository);
        w5.v_2 coroutineScope = this.scope;
        boolean changed2 = changed | composerImpl2.j(coroutineScope);
        Object onInstallClick = composerImpl2.Q();
        if (changed2 || onInstallClick == M.p_2.a) {
            // needsPermission is built into the action, which is why it is one of the inputs
            // checked above.
            onInstallClick = new PermissionAction(1, updateRepository, (B5.c_2) coroutineScope, this.needsPermission);
            composerImpl2.k0(onInstallClick);
        }
        composerImpl2.s(false);
        // The label lambda is created on each call with the same needsPermission, so its wording
        // follows the text above.
        J.I_2.Button((kotlin.jvm.functions.Function0) onInstallClick, fillElement, false, shape, null, null, null, null, null, U.c_2.rememberComposableLambda(-379219026, true, new InstallPermissionButton(this.needsPermission), composerImpl2, 54), composerImpl2, 805306416, 500);
        // Forced updates end with the main button; no spacer or secondary button follows.
        if (readyToInstallUpdate.forced) {
            return;
        }
        x0_2.Spacer(androidx.compose.foundation.layout.b_2.k(Y.o_2.q, 0.0f, Dimens.buttonSpacing, 1), composerImpl2, 0);
        y.d_2 secondaryShape = y.e_2.a(ButtonShape.cornerRadius);
        composerImpl2.a0(-430612309);
        // Only readyToInstallUpdate is checked here. dismissedVersion is passed to SendState but not
        // checked.
        boolean stateChanged = composerImpl2.j(readyToInstallUpdate);
        Object onSecondaryClick = composerImpl2.Q();
        if (stateChanged || onSecondaryClick == M.p_2.a) {
            // This sends SendState in mode 3; StatusActionLambda sends mode 4 for a failed update.
            onSecondaryClick = new SendState(readyToInstallUpdate, this.dismissedVersion, 3);
            composerImpl2.k0(onSecondaryClick);
        }
        composerImpl2.s(false);
        J.I_2.OutlinedButton((c4.a_2) onSecondaryClick, fillElement, false, secondaryShape, null, null, null, null, null, MobileDataDialogComposables.dataLambda8, composerImpl2, 805306416, 500);
    }
}
