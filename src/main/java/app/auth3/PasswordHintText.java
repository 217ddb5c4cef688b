/*
 * Composable lambda bound to one AuthFlowUi that shows the password field's label, choosing
 * between two fixed strings by the state's current mode.
 */
package app.auth3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.material3.TextKt;
import app.ui.language.LanguageSelectionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PasswordHintText implements Function2 {
   /**
    * Read on each non-skipped composition, so the label follows the mode at that moment, not at
    * construction.
    */
   public final AuthFlowUi $state;

   public PasswordHintText(AuthFlowUi state) {
      this.$state = state;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      if ((changed & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
         // RESET_PASSWORD selects the first string and every other mode the second; unlike the
         // email and code hints, 0 is passed as the changed value.
         LanguageSelectionKt.LabelText(
            this.$state.getMode() == AuthMode.RESET_PASSWORD ? "新密码（至少 8 位）" : "密码（至少 8 位）", composer, 0
         );
      } else {
         ((ComposerImpl)composer).skipToGroupEnd();
      }
   }
}
