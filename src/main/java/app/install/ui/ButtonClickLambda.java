package app.install.ui;

import app.update.UpdateRepository;

/** Launches the repository coroutine selected by index in the captured scope. */
public final class ButtonClickLambda implements functions.ClickAction {
  public final int index;
  public final coroutines.CoroutineScope scope;
  public final UpdateRepository repository;

  /**
   * The Effect is stored as a CoroutineScope, and callers cast it back to Effect when they build
   * new instances.
   */
  public ButtonClickLambda(scopes.Effect effect, UpdateRepository repository, int index) {
    this.index = index;
    this.scope = effect;
    this.repository = repository;
  }

  @Override
  public final Object invoke() {
    // Index 0 refreshes the account, 1 syncs, 2 saves and 3 loads points. Any other value
    // refreshes stats. Every invoke launches a fresh coroutine in scope.
    switch (index) {
      case 0: {
        RefreshAccountCoroutine coroutine = new RefreshAccountCoroutine(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return core.UnitValue.INSTANCE;
      }
      case 1: {
        SyncSettingsCoroutine coroutine = new SyncSettingsCoroutine(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return core.UnitValue.INSTANCE;
      }
      case 2: {
        SaveSettingsCoroutine coroutine = new SaveSettingsCoroutine(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return core.UnitValue.INSTANCE;
      }
      case 3: {
        LoadPointsCoroutine coroutine = new LoadPointsCoroutine(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return core.UnitValue.INSTANCE;
      }
      default: {
        RefreshStatsContinuation coroutine = new RefreshStatsContinuation(repository, null);
        coroutines.EffectFactory.launch(scope, null, null, coroutine, 3);
        return core.UnitValue.INSTANCE;
      }
    }
  }
}
