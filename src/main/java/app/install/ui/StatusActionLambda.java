/*
 * Draws the failure state of an update: the FailedUpdate's message, a full-width button that runs
 * a LaunchUpdateAction and, unless the update is forced, a text button that sends a SendState.
 * Both click objects are cached across calls. The first is rebuilt when j reports a change in
 * scope or onAction, the second when failedUpdate changes. Either is built when its slot holds
 * M.p_2.a.
 */
package app.install.ui;

import J.W3_2;
import androidx.compose.material3.MaterialTheme;

import M.q0_2;

import app.install.ui.compat.FillElement;

import t.x0_2;

import app.install.ui.compat.ButtonShape;
import app.install.ui.compat.Dimens;

import app.update.UpdateRepository;
import app.update.FailedUpdate;
import app.update.UpdateStatus;
import kotlin.Unit;

public final class StatusActionLambda implements c4.n_2 {
    public final q0_2 dismissedVersion;
    public final UpdateRepository onAction;
    public final w5.v_2 scope;
    /**
     * The constructor only stores a FailedUpdate here, so the cast in invoke holds.
     */
    public final UpdateStatus textState;

    public StatusActionLambda(FailedUpdate failedState, B5.c_2 scope, UpdateRepository onAction, q0_2 dismissedVersion) {
        this.textState = failedState;
        this.scope = scope;
        this.onAction = onAction;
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
        FailedUpdate failedUpdate = (FailedUpdate) this.textState;
        // The message is shown unchanged in the bodyMedium style.
        W3_2.Text__4IGK_g(failedUpdate.message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, 0).getBodyMedium(), composer, 0, 0, 65534);
        x0_2.Spacer(androidx.compose.foundation.layout.b_2.k(Y.o_2.q, 0.0f, Dimens.sectionSpacing, 1), composer, 0);
        y.d_2 shape = y.e_2.a(ButtonShape.cornerRadius);
        FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
        M.w_2 composerImpl = (M.w_2) composer;
        composerImpl.a0(-430587663);
        boolean scopeChanged = composerImpl.j(this.scope);
        UpdateRepository updateRepository = this.onAction;
        // Using | makes both j calls run even when the first reports a change.
        boolean changed = scopeChanged | composerImpl.j(updateRepository);
        Object onClick = composerImpl.Q();
        if (changed || onClick == M.p_2.a) {
            // This builds LaunchUpdateAction in mode 4; DownloadProgressLambda builds mode 3 from
            // the same kind of scope and repository.
            onClick = new LaunchUpdateAction((B5.c_2) this.scope, updateRepository, 4);
            composerImpl.k0(onClick);
        }
        composerImpl.s(false);
        // The main button's label is dataLambda9.
        J.I_2.Button((c4.a_2) onClick, fillElement, false, shape, null, null, null, null, null, MobileDataDialogComposables.dataLambda9, composerImpl, 805306416, 500);
        // A forced failure keeps only the message and the main button.
        if (failedUpdate.forced) {
            return;
        }
        x0_2.Spacer(androidx.compose.foundation.layout.b_2.k(Y.o_2.q, 0.0f, Dimens.buttonSpacing, 1), composerImpl, 0);
        y.d_2 secondaryShape = y.e_2.a(ButtonShape.cornerRadius);
        composerImpl.a0(-430575573);
        boolean stateChanged = composerImpl.j(failedUpdate);
        Object onSecondaryClick = composerImpl.Q();
        if (stateChanged || onSecondaryClick == M.p_2.a) {
            // Only failedUpdate is checked before reuse, even though dismissedVersion is also
            // passed in.
            onSecondaryClick = new SendState(failedUpdate, this.dismissedVersion, 4);
            composerImpl.k0(onSecondaryClick);
        }
        composerImpl.s(false);
        // This uses TextButton, while the download and install screens use OutlinedButton for
        // their second action; its label is dataLambda10.
        J.I_2.TextButton((c4.a_2) onSecondaryClick, fillElement, false, secondaryShape, null, null, null, null, null, MobileDataDialogComposables.dataLambda10, composerImpl, 805306416, 500);
    }
}
