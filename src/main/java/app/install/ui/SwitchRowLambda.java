/*
 * Composable lambda that redraws a switch row by calling RecordingSettingsKt.switchRow with the
 * title, summary, checked state, change callback and flags captured at construction.
 */
package app.install.ui;

import kotlin.Unit;

/** Calls RecordingSettingsKt.switchRow with the captured arguments. */
public final class SwitchRowLambda implements functions.Function2 {
  public final String title;
  public final String summary;
  public final boolean checked;
  public final functions.ActionCallback onCheckedChange;
  public final int changed;

  public SwitchRowLambda(String title, String summary, boolean checked, functions.ActionCallback onCheckedChange, int changed) {
    this.title = title;
    this.summary = summary;
    this.checked = checked;
    this.onCheckedChange = onCheckedChange;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    runtime.UiComposer composer = (runtime.UiComposer) obj;
    ((Integer) obj2).intValue();
    // The int passed to invoke is read and ignored, so the captured changed flags are the ones
    // used.
    RecordingSettingsKt.switchRow(title, summary, checked, onCheckedChange, composer, changed);
    return Unit.INSTANCE;
  }
}
