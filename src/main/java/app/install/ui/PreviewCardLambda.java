/*
 * Composable lambda that redraws a preview card by calling RecordingSettingsKt.previewCard with
 * the title, description, value text, value and flags captured at construction.
 */
package app.install.ui;

import kotlin.Unit;

/** Calls RecordingSettingsKt.previewCard with the captured arguments. */
public final class PreviewCardLambda implements functions.Function2 {
  public final String title;
  public final String description;
  public final String valueText;
  public final float value;
  public final int changed;

  public PreviewCardLambda(String title, String description, String valueText, float value, int changed) {
    this.title = title;
    this.description = description;
    this.valueText = valueText;
    this.value = value;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    runtime.UiComposer composer = (runtime.UiComposer) obj;
    ((Integer) obj2).intValue();
    // The int passed to invoke is read and ignored; the captured changed value is used instead.
    RecordingSettingsKt.previewCard(title, description, valueText, value, composer, changed);
    return Unit.INSTANCE;
  }
}
