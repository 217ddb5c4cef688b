package app.install.ui;

import app.update.UpdateRepository;

/** Text button that launches the first repository action in the captured scope. */
public final class UpdateButtonsComposable implements kotlin.jvm.functions.Function2 {
  public final kotlinx.coroutines.CoroutineScope scope;
  public final UpdateRepository repository;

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
    // This replace group wraps only the remembered click action, and it is closed before the
    // button is emitted.
    impl.startReplaceGroup(-430809679);
    // The non-short-circuit | makes both changed calls run on every pass. The action is rebuilt
    // only when scope or repository changes.
    boolean changed1 = impl.changed(scope) | impl.changed(repository);
    Object value = impl.rememberedValue();
    if (changed1 || value == androidx.compose.runtime.Composer.Companion.getEmpty()) {
      value = new ButtonClickLambda((kotlinx.coroutines.CoroutineScope) scope, repository, 0);
      impl.updateRememberedValue(value);
    }
    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) value;
    impl.endReplaceGroup();
    androidx.compose.material3.ButtonKt.TextButton(action, null, false, null, null, null, null, null, null, MobileDataDialogComposables.dataLambda1, composer, 805306368, 510);
  }

  public UpdateButtonsComposable(kotlinx.coroutines.CoroutineScope effect, UpdateRepository repository) {
    this.scope = effect;
    this.repository = repository;
  }
}
