package app.auth3;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stateless hint label for the email field. One shared INSTANCE serves every composition.
 */
public final class EmailHintText implements Function2 {
   public static final EmailHintText INSTANCE = new EmailHintText();

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // Draws unless the low two bits equal 2 and the composer is skipping. skipToGroupEnd keeps
      // the slot table consistent.
      if ((changed & 3) != 2 || !((ComposerImpl)composer).getSkipping()) {
         TextKt.Text__4IGK_g("邮箱", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
      } else {
         ((ComposerImpl)composer).skipToGroupEnd();
      }
   }
}
