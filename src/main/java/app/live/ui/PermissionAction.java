/*
 * Click action whose effect depends on kind. Kind 0 either starts the presenter or asks for the
 * microphone permission. Any other kind either opens install settings or launches an update
 * install. primary and secondary are untyped, so the caller must supply objects that match kind
 * and flag, or the casts fail.
 */
package app.live.ui;

import kotlin.Unit;

import app.install.ui.InstallUpdateAction;

import app.live.LivePresenter;

import app.update.UpdateRepository;

import androidx.activity.result.ActivityResultLauncher;

import kotlinx.coroutines.CoroutineScope;

public final class PermissionAction implements ClickAction {
    public final int kind;
    public final boolean flag;
    public final Object primary;
    public final Object secondary;

    public PermissionAction(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.flag = z;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        switch (i) {
            // With flag true, primary must be a LivePresenter and secondary is not read. With flag
            // false, secondary must be an ActivityResultLauncher that accepts a permission string.
            case 0:
                if (this.flag) {
                    ((LivePresenter) obj2).startSync();
                } else {
                    ((ActivityResultLauncher) obj).launch("android.permission.RECORD_AUDIO");
                }
                return Unit.INSTANCE;
            // Every non-zero kind lands here. primary must be an UpdateRepository in both
            // branches. secondary is read as a CoroutineScope only when flag is false, where a new
            // InstallUpdateAction is launched in it.
            default:
                if (this.flag) {
                    ((UpdateRepository) obj2).openInstallSettings();
                } else {
                    new InstallUpdateAction((UpdateRepository) obj2).launchIn((CoroutineScope) obj);
                }
                return Unit.INSTANCE;
        }
    }
}
