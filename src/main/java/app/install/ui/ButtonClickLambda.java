package app.install.ui;

import app.update.UpdateRepository;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/** Launches the repository coroutine selected by index in the captured scope. */
public final class ButtonClickLambda implements functions.ClickAction {
  public final int index;
  public final CoroutineScope scope;
  public final UpdateRepository repository;

  public ButtonClickLambda(CoroutineScope effect, UpdateRepository repository, int index) {
    this.index = index;
    this.scope = effect;
    this.repository = repository;
  }

  @Override
  public final Object invoke() {
    // Index 0 (metered confirm) and 1 (update now) start the download, 2 ignores the version,
    // 3 cancels the download and any other value checks again, each in a fresh coroutine in scope.
    switch (index) {
      case 0: {
        RefreshAccountCoroutine coroutine = new RefreshAccountCoroutine(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
      }
      case 1: {
        SyncSettingsCoroutine coroutine = new SyncSettingsCoroutine(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
      }
      case 2: {
        SaveSettingsCoroutine coroutine = new SaveSettingsCoroutine(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
      }
      case 3: {
        LoadPointsCoroutine coroutine = new LoadPointsCoroutine(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
      }
      default: {
        RefreshStatsContinuation coroutine = new RefreshStatsContinuation(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
      }
    }
  }
}
