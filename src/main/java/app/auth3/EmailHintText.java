/*
 * Shared, stateless composable lambda that shows the email field's fixed label through
 * LanguageSelectionKt.LabelText, or skips its group when the composer allows it.
 */
package app.auth3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.material3.TextKt;
import app.ui.language.LanguageSelectionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmailHintText implements Function2 {
   public static final EmailHintText INSTANCE = new EmailHintText();

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // Skips only when changed & 3 equals 2 and the composer is skipping; changed 0 or 1 always
      // re-emits the label.
      if ((changed & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
         LanguageSelectionKt.LabelText("邮箱", composer, 6);
      } else {
         ((ComposerImpl)composer).skipToGroupEnd();
      }
   }
}
