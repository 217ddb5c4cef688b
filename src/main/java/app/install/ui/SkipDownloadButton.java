/*
 * Composable lambda that draws a text button labeled with
 * MobileDataDialogComposables.actionButtonLabel; its click runs ActionLambda kind 1, storing the
 * update's versionCode into the captured MutableIntState through UpdateDialogs.setStoredValue.
 */
package app.install.ui;

import androidx.compose.runtime.Composer;
import app.update.AvailableUpdate;
import app.update.UpdateStatus;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;

/** Text button that stores the version code of the available update. */
public final class SkipDownloadButton implements functions.Function2 {
  public final UpdateStatus status;
  public final MutableIntState storedValue;

  @Override
  public final Object invoke(Object composer, Object changed) {
    invoke((runtime.UiComposer) composer, ((Number) changed).intValue());
    return Unit.INSTANCE;
  }

  public final void invoke(runtime.UiComposer composer, int changed) {
    if ((changed & 3) == 2) {
      runtime.UiComposerImpl impl = (runtime.UiComposerImpl) composer;
      if (impl.isSkipping()) {
        impl.skipToGroupEnd();
        return;
      }
    }
    runtime.UiComposerImpl impl = (runtime.UiComposerImpl) composer;
    impl.startReplaceGroup(-430800437);
    // Only status is compared, so the remembered action is rebuilt when status changes or the slot
    // is empty, not when storedValue alone changes.
    boolean changed1 = impl.changed(status);
    Object value = impl.rememberedValue();
    if (changed1 || value == Composer.Companion.getEmpty()) {
      value = new ActionLambda(status, storedValue, 1);
      impl.updateRememberedValue(value);
    }
    functions.ClickAction action = (functions.ClickAction) value;
    impl.end(false);
    material.ButtonComponents.TextButton(action, null, false, null, null, null, null, null, null, MobileDataDialogComposables.actionButtonLabel, composer, 805306368, 510);
  }

  /**
   * The constructor takes an AvailableUpdate, the type that ActionLambda kind 1 casts to.
   */
  public SkipDownloadButton(AvailableUpdate status, MutableIntState storedValue) {
    this.status = status;
    this.storedValue = storedValue;
  }
}
