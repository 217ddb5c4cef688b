package app.install.ui;

/** Shows the captured message as a text. */
public final class ErrorTextComposable implements kotlin.jvm.functions.Function2 {
  public final String message;

  @Override
  public final Object invoke(Object composer, Object changed) {
    invoke((androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
    return kotlin.Unit.INSTANCE;
  }

  public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
    // The body may be skipped only when the low two bits of changed equal exactly 2 and the
    // composer reports that it is skipping.
    if ((changed & 3) == 2) {
      androidx.compose.runtime.ComposerImpl impl = (androidx.compose.runtime.ComposerImpl) composer;
      if (impl.getSkipping()) {
        impl.skipToGroupEnd();
        return;
      }
    }
    androidx.compose.ui.text.font.FontWeight normal = androidx.compose.ui.text.font.FontWeight.Companion.getNormal();
    androidx.compose.ui.text.font.FontWeight medium = androidx.compose.ui.text.font.FontWeight.Companion.getMedium();
    // The text uses medium weight and the theme's secondary text colour (SecondaryText).
    UpdateDialogParts.SecondaryText(message, medium, composer, 0);
  }

  public ErrorTextComposable(String message) {
    this.message = message;
  }
}
