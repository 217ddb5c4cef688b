/*
 * Draws the body shown while an update downloads: a progress bar, a line of downloaded bytes and,
 * unless the update is forced, an outlined button. The two-argument invoke unboxes the int and
 * forwards to invoke(composer, int), which reads the WorkingUpdate captured at construction. Two
 * objects are cached across calls: the progress lambda and the button's click action. Each is
 * rebuilt only when a change check returns true or the cached slot holds M.p_2.a.
 */
package app.install.ui;

import J.W3_2;
import J.d2_2;
import androidx.compose.material3.MaterialTheme;

import app.install.ui.compat.FillElement;

import t.x0_2;

import app.install.ui.compat.ButtonShape;
import app.install.ui.compat.Dimens;

import app.update.UpdateStatus;
import app.update.UpdateRepository;
import app.update.WorkingUpdate;
import kotlin.Unit;

public final class DownloadProgressLambda implements c4.n_2 {
    /**
     * Declared as UpdateStatus, but the constructor only accepts a WorkingUpdate, so the cast back
     * in invoke cannot fail.
     */
    public final UpdateStatus downloadState;
    public final UpdateRepository repository;
    public final w5.v_2 scope;

    /**
     * scope arrives as B5.c_2 and is stored as w5.v_2; the button action casts it back to B5.c_2,
     * which holds because this is the only assignment.
     */
    public DownloadProgressLambda(WorkingUpdate downloadState, B5.c_2 scope, UpdateRepository repository) {
        this.downloadState = downloadState;
        this.scope = scope;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((M.q_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(M.q_2 composer, int i) {
        // Skip when the composer reports nothing changed.
        if ((i & 3) == 2) {
            // Only the low two bits of i count here: i = 2 or 6 reaches this check, i = 3 does
            // not, and the body below runs whenever G returns false.
            M.w_2 composerImpl = (M.w_2) composer;
            if (composerImpl.G()) {
                composerImpl.V();
                return;
            }
        }
        WorkingUpdate workingUpdate = (WorkingUpdate) this.downloadState;
        Float progress = workingUpdate.progress();
        Object emptyKey = M.p_2.a;
        // A null progress calls the LinearProgressIndicator overload that takes no progress value;
        // a number goes to the other overload through a cached lambda.
        if (progress == null) {
            M.w_2 composerImpl = (M.w_2) composer;
            composerImpl.a0(-467254182);
            d2_2.LinearProgressIndicator_rIrjwxo(androidx.compose.foundation.layout.c_2.a, 0L, 0L, 0, 0.0f, composerImpl, 6, 30);
            composerImpl.s(false);
        } else {
            M.w_2 composerImpl2 = (M.w_2) composer;
            composerImpl2.a0(-467141311);
            composerImpl2.a0(-430709239);
            boolean progressChanged = composerImpl2.h(progress);
            Object progressLambda = composerImpl2.Q();
            // The cached F5.e_2 is reused unless h reports that progress changed or the slot holds
            // M.p_2.a; for example, progress 0.4 followed by 0.5 builds a new one.
            if (progressChanged || progressLambda == emptyKey) {
                progressLambda = new F5.e_2(6, progress);
                composerImpl2.k0(progressLambda);
            }
            composerImpl2.s(false);
            d2_2.LinearProgressIndicator_GJbTh5U((c4.a_2) progressLambda, androidx.compose.foundation.layout.c_2.a, 0L, 0L, 0, 0.0f, null, composerImpl2, 48, 124);
            composerImpl2.s(false);
        }
        String downloaded = Z0.j_2.V(workingUpdate.bytesRead);
        long total = workingUpdate.totalBytes;
        // The total is shown only when positive: totalBytes 0 leaves only the downloaded part,
        // while totalBytes 2048 appends " / " and the string Z0.j_2.V gives for 2048.
        String totalText = total > 0L ? " / " + Z0.j_2.V(total) : "";
        W3_2.Text__4IGK_g("已下载 " + downloaded + totalText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, 0).getBodySmall(), composer, 0, 0, 65534);
        // Forced updates stop after the text, so no spacer or button is drawn.
        if (workingUpdate.forced) {
            return;
        }
        x0_2.Spacer(androidx.compose.foundation.layout.b_2.k(Y.o_2.q, 0.0f, Dimens.sectionSpacing, 1), composer, 0);
        y.d_2 shape = y.e_2.a(ButtonShape.cornerRadius);
        FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
        M.w_2 composerImpl3 = (M.w_2) composer;
        composerImpl3.a0(-430689203);
        boolean scopeChanged = composerImpl3.j(this.scope);
        UpdateRepository updateRepository = this.repository;
        // The code uses | rather than || so both j calls run every time, even when the first
        // returns true.
        boolean changed = scopeChanged | composerImpl3.j(updateRepository);
        Object onClick = composerImpl3.Q();
        if (changed || onClick == emptyKey) {
            // This builds LaunchUpdateAction in mode 3; StatusActionLambda builds mode 4 from the
            // same kind of scope and repository.
            onClick = new LaunchUpdateAction((B5.c_2) this.scope, updateRepository, 3);
            composerImpl3.k0(onClick);
        }
        composerImpl3.s(false);
        J.I_2.OutlinedButton((c4.a_2) onClick, fillElement, false, shape, null, null, null, null, null, MobileDataDialogComposables.dataLambda7, composerImpl3, 805306416, 500);
    }
}
