/*
 * Shared, stateless composable lambda that shows one fixed label through
 * LanguageSelectionKt.LabelText, or skips its group when the composer allows it.
 */
package app.auth3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.material3.TextKt;
import app.ui.language.LanguageSelectionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CodeHintText implements Function2 {
   public static final CodeHintText INSTANCE = new CodeHintText();

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Bridge for the untyped Function2 call: unboxes changed and always returns Unit.
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // The label is skipped only when the low two bits of changed equal 2 and the composer is
      // skipping; changed 6 (binary 110) gives 2, so it can skip.
      if ((changed & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
         LanguageSelectionKt.LabelText("邮件里的 6 位验证码", composer, 6);
      } else {
         ((ComposerImpl)composer).skipToGroupEnd();
      }
   }
}
