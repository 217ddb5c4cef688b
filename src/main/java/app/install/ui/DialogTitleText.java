/*
 * Composable lambda that draws the captured message in medium font weight, colored with the
 * theme's onSurfaceVariant color, and skips drawing when the composer can skip and the low two
 * bits of changed equal 2.
 */
package app.install.ui;

import androidx.compose.ui.text.font.FontWeight;
import app.ui.language.ThemeAccessors;
import kotlin.Unit;

/** Shows the captured message as a text. */
public final class DialogTitleText implements functions.Function2 {
  /**
   * The message is fixed at construction, so showing different text needs a new instance.
   */
  public final String message;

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
    FontWeight medium = FontWeight.Companion.getMedium();
    material.TextComponents.Text__4IGK_g(message, null, ThemeAccessors.INSTANCE.getColors(composer, 0).getOnSurfaceVariant(), 0L, null, medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034);
  }

  public DialogTitleText(String message) {
    this.message = message;
  }
}
