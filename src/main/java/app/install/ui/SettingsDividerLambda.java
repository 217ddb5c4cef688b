/*
 * Composable lambda that redraws a settings divider by calling RecordingSettingsKt.settingsDivider
 * with the flags captured at construction; the int passed to invoke is ignored.
 */
package app.install.ui;

import kotlin.Unit;

/** Calls RecordingSettingsKt.settingsDivider with the captured flags. */
public final class SettingsDividerLambda implements functions.Function2 {
  public final int changed;

  public SettingsDividerLambda(int changed) {
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    runtime.UiComposer composer = (runtime.UiComposer) obj;
    ((Integer) obj2).intValue();
    RecordingSettingsKt.settingsDivider(composer, changed);
    return Unit.INSTANCE;
  }
}
