package app.install.ui;

import app.update.UpdateRepository;

/** Launches the repository coroutine selected by index in the captured scope. */
public final class ButtonClickLambda implements kotlin.jvm.functions.Function0 {
  public final int index;
  public final kotlinx.coroutines.CoroutineScope scope;
  public final UpdateRepository repository;

  /**
   * The Effect is stored as a CoroutineScope, and callers cast it back to Effect when they build
   * new instances.
   */
  public ButtonClickLambda(kotlinx.coroutines.CoroutineScope effect, UpdateRepository repository, int index) {
    this.index = index;
    this.scope = effect;
    this.repository = repository;
  }

  @Override
  public final Object invoke() {
    // Index 0 (metered confirm) and 1 (update now) start the download, 2 ignores the version,
    // 3 cancels the download and any other value (retry) checks again. Every invoke launches a
    // fresh coroutine in scope.
    switch (index) {
      case 0: {
        RefreshAccountCoroutine coroutine = new RefreshAccountCoroutine(repository);
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
        return kotlin.Unit.INSTANCE;
      }
      case 1: {
        SyncSettingsCoroutine coroutine = new SyncSettingsCoroutine(repository);
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
        return kotlin.Unit.INSTANCE;
      }
      case 2: {
        SaveSettingsCoroutine coroutine = new SaveSettingsCoroutine(repository);
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
        return kotlin.Unit.INSTANCE;
      }
      case 3: {
        LoadPointsCoroutine coroutine = new LoadPointsCoroutine(repository);
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
        return kotlin.Unit.INSTANCE;
      }
      default: {
        RefreshStatsContinuation coroutine = new RefreshStatsContinuation(repository);
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
