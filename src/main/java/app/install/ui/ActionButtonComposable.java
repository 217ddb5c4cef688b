package app.install.ui;

import app.update.AvailableUpdate;
import app.update.UpdateStatus;

import androidx.compose.runtime.MutableIntState;

/** Text button that stores the version code of the available update. */
public final class ActionButtonComposable implements kotlin.jvm.functions.Function2 {
  public final UpdateStatus status;
  public final MutableIntState storedValue;

  @Override
  public final Object invoke(Object composer, Object changed) {
    invoke((androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
    return kotlin.Unit.INSTANCE;
  }

  public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
    if ((changed & 3) == 2) {
      androidx.compose.runtime.ComposerImpl impl = (androidx.compose.runtime.ComposerImpl) composer;
      if (impl.getSkipping()) {
        impl.skipToGroupEnd();
        return;
      }
    }
    androidx.compose.runtime.ComposerImpl impl = (androidx.compose.runtime.ComposerImpl) composer;
    impl.startReplaceGroup(-430800437);
    // Only status keys the remembered action. A new storedValue with an unchanged status keeps the
    // earlier lambda.
    boolean changed1 = impl.changed(status);
    Object value = impl.rememberedValue();
    if (changed1 || value == androidx.compose.runtime.Composer.Companion.getEmpty()) {
      // Kind 1 casts status to AvailableUpdate. The constructor accepts only AvailableUpdate, so
      // the cast holds.
      value = new ActionLambda(status, storedValue, 1);
      impl.updateRememberedValue(value);
    }
    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) value;
    impl.endReplaceGroup();
    androidx.compose.material3.ButtonKt.TextButton(action, null, false, null, null, null, null, null, null, MobileDataDialogComposables.dataLambda2, composer, 805306368, 510);
  }

  /**
   * The parameter is typed AvailableUpdate, although the field is the wider UpdateStatus.
   */
  public ActionButtonComposable(AvailableUpdate status, MutableIntState storedValue) {
    this.status = status;
    this.storedValue = storedValue;
  }
}
