/*
 * Composable lambda that draws a text button labeled with
 * MobileDataDialogComposables.updateButtonLabel, whose click runs ButtonClickLambda index 0 in the
 * captured scope. The click action is remembered by the composer and reused until scope or
 * repository changes.
 */
package app.install.ui;

import androidx.compose.runtime.Composer;
import app.update.UpdateRepository;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/** Text button that launches the first repository action in the captured scope. */
public final class MobileDataDownloadButton implements functions.Function2 {
  public final CoroutineScope scope;
  public final UpdateRepository repository;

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
    impl.startReplaceGroup(-430809679);
    // The non-short-circuit | makes the composer compare both values on every pass, even when the
    // first already differs.
    boolean changed1 = impl.changed(scope) | impl.changed(repository);
    Object value = impl.rememberedValue();
    // A new action is created on the first composition, when the remembered slot is empty, or
    // after either captured value changes.
    if (changed1 || value == Composer.Companion.getEmpty()) {
      value = new ButtonClickLambda(scope, repository, 0);
      impl.updateRememberedValue(value);
    }
    functions.ClickAction action = (functions.ClickAction) value;
    impl.end(false);
    material.ButtonComponents.TextButton(action, null, false, null, null, null, null, null, null, MobileDataDialogComposables.updateButtonLabel, composer, 805306368, 510);
  }

  public MobileDataDownloadButton(CoroutineScope effect, UpdateRepository repository) {
    this.scope = effect;
    this.repository = repository;
  }
}
