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
        MeteredDownloadAction coroutine = new MeteredDownloadAction(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
      }
      case 1: {
        UpdateNowAction coroutine = new UpdateNowAction(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
      }
      case 2: {
        IgnoreVersionAction coroutine = new IgnoreVersionAction(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
      }
      case 3: {
        CancelDownloadAction coroutine = new CancelDownloadAction(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
      }
      default: {
        RetryCheckAction coroutine = new RetryCheckAction(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
      }
    }
  }
}
