package app.auth3;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Builds each text lambda once, when the class initialises, and shares them across all
 * compositions.
 */
public abstract class ComposableCache {
   public static final ComposableLambda emailHintComposable;
   public static final ComposableLambda codeHintComposable;
   public static final ComposableLambda passwordHintComposable;
   public static final ComposableLambda createAccountButtonComposable;
   public static final ComposableLambda resetPasswordButtonComposable;
   public static final ComposableLambda forgotPasswordLinkComposable;

   static {
      EmailHintText emailHint = EmailHintText.INSTANCE;
      // Each integer is a fixed key for its lambda. Changing or reusing a key gives Compose a
      // different lambda identity.
      ComposableLambda emailHintLambda = ComposableLambdaKt.composableLambdaInstance(305603376, false, emailHint);
      emailHintComposable = emailHintLambda;

      CodeHintText codeHint = CodeHintText.INSTANCE;
      ComposableLambda codeHintLambda = ComposableLambdaKt.composableLambdaInstance(-307871622, false, codeHint);
      codeHintComposable = codeHintLambda;

      Function3<RowScope, Composer, Integer, Unit> loginButtonText = (scope, composer, changed) -> { LoginButtonTextKt.LoginButtonText(scope, composer, 0); return Unit.INSTANCE; };
      ComposableLambda loginButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1778197209, false, loginButtonText);
      // This field is filled from LoginButtonText, so its content follows that text and not its
      // own name.
      passwordHintComposable = loginButtonLambda;

      Function3<RowScope, Composer, Integer, Unit> createAccountButtonText = (scope, composer, changed) -> { CreateAccountButtonTextKt.CreateAccountButtonText(scope, composer, 0); return Unit.INSTANCE; };
      ComposableLambda createAccountButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1673627618, false, createAccountButtonText);
      createAccountButtonComposable = createAccountButtonLambda;

      Function3<RowScope, Composer, Integer, Unit> resetPasswordButtonText = (scope, composer, changed) -> { ResetPasswordButtonTextKt.ResetPasswordButtonText(scope, composer, 0); return Unit.INSTANCE; };
      ComposableLambda resetPasswordButtonLambda = ComposableLambdaKt.composableLambdaInstance(538788319, false, resetPasswordButtonText);
      resetPasswordButtonComposable = resetPasswordButtonLambda;

      Function3<RowScope, Composer, Integer, Unit> forgotPasswordLinkText = (scope, composer, changed) -> { ForgotPasswordLinkTextKt.ForgotPasswordLinkText(scope, composer, 0); return Unit.INSTANCE; };
      ComposableLambda forgotPasswordLambda = ComposableLambdaKt.composableLambdaInstance(498640155, false, forgotPasswordLinkText);
      forgotPasswordLinkComposable = forgotPasswordLambda;
   }
}
