/*
 * Composable lambda that redraws the update settings block by calling
 * RecordingSettingsKt.updateBlock with the settings, two change callbacks, four click actions and
 * flags captured at construction.
 */
package app.install.ui;

import kotlin.Unit;

/** Calls RecordingSettingsKt.updateBlock with the captured arguments. */
public final class UpdateBlockLambda implements functions.Function2 {
  public final UpdateSettingsUi settings;
  public final functions.ActionCallback onAutoCheckChange;
  public final functions.ActionCallback onWifiOnlyChange;
  public final functions.ClickAction onCheckClick;
  public final functions.ClickAction onInstallClick;
  public final functions.ClickAction onOpenSettingsClick;
  public final functions.ClickAction onRetryClick;
  /**
   * These flags replace the int passed to invoke, which is read and ignored.
   */
  public final int changed;

  /**
   * Arguments are stored as given with no null checks; because every field is final, a different
   * settings value needs a new instance.
   */
  public UpdateBlockLambda(UpdateSettingsUi settings, functions.ActionCallback onAutoCheckChange, functions.ActionCallback onWifiOnlyChange, functions.ClickAction onCheckClick, functions.ClickAction onInstallClick, functions.ClickAction onOpenSettingsClick, functions.ClickAction onRetryClick, int changed) {
    this.settings = settings;
    this.onAutoCheckChange = onAutoCheckChange;
    this.onWifiOnlyChange = onWifiOnlyChange;
    this.onCheckClick = onCheckClick;
    this.onInstallClick = onInstallClick;
    this.onOpenSettingsClick = onOpenSettingsClick;
    this.onRetryClick = onRetryClick;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    runtime.UiComposer composer = (runtime.UiComposer) obj;
    ((Integer) obj2).intValue();
    // The composer handed to updateBlock is the first invoke argument, cast to runtime.UiComposer.
    RecordingSettingsKt.updateBlock(settings, onAutoCheckChange, onWifiOnlyChange, onCheckClick, onInstallClick, onOpenSettingsClick, onRetryClick, composer, changed);
    return Unit.INSTANCE;
  }
}
