/*
 * Builds six ComposableLambda wrappers once, during class initialization, around the auth screen's
 * hint and button texts, and keeps them in static fields so every use shares the same objects. Two
 * wrap the stateless Function2 singletons EmailHintText and CodeHintText; the other four wrap
 * Function3 lambdas that take a RowScope and forward to a button or link text composable.
 */
package app.auth3;

import app.composables.ComposableLambda;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class ComposableCache {
   public static final ComposableLambda emailHintComposable;
   public static final ComposableLambda codeHintComposable;
   public static final ComposableLambda loginButtonComposable;
   public static final ComposableLambda createAccountButtonComposable;
   public static final ComposableLambda resetPasswordButtonComposable;
   public static final ComposableLambda forgotPasswordLinkComposable;

   static {
      EmailHintText emailHint = EmailHintText.INSTANCE;
      // Each wrapper gets its own distinct integer as first argument, and every wrapper gets false
      // as third.
      ComposableLambda emailHintLambda = new ComposableLambda(305603376, emailHint, false);
      emailHintComposable = emailHintLambda;

      CodeHintText codeHint = CodeHintText.INSTANCE;
      ComposableLambda codeHintLambda = new ComposableLambda(-307871622, codeHint, false);
      codeHintComposable = codeHintLambda;

      // The incoming changed argument is ignored and 0 is always passed on, so the text composable
      // never sees the caller's change flags; the three lambdas below follow the same pattern.
      Function3<RowScope, Composer, Integer, Unit> loginButtonText = (scope, composer, changed) -> { LoginButtonTextKt.LoginButtonText(scope, composer, 0); return Unit.INSTANCE; };
      ComposableLambda loginButtonLambda = new ComposableLambda(-1778197209, loginButtonText, false);
      loginButtonComposable = loginButtonLambda;

      Function3<RowScope, Composer, Integer, Unit> createAccountButtonText = (scope, composer, changed) -> { CreateAccountButtonTextKt.CreateAccountButtonText(scope, composer, 0); return Unit.INSTANCE; };
      ComposableLambda createAccountButtonLambda = new ComposableLambda(-1673627618, createAccountButtonText, false);
      createAccountButtonComposable = createAccountButtonLambda;

      Function3<RowScope, Composer, Integer, Unit> resetPasswordButtonText = (scope, composer, changed) -> { ResetPasswordButtonTextKt.ResetPasswordButtonText(scope, composer, 0); return Unit.INSTANCE; };
      ComposableLambda resetPasswordButtonLambda = new ComposableLambda(538788319, resetPasswordButtonText, false);
      resetPasswordButtonComposable = resetPasswordButtonLambda;

      Function3<RowScope, Composer, Integer, Unit> forgotPasswordLinkText = (scope, composer, changed) -> { ForgotPasswordLinkTextKt.ForgotPasswordLinkText(scope, composer, 0); return Unit.INSTANCE; };
      ComposableLambda forgotPasswordLambda = new ComposableLambda(498640155, forgotPasswordLinkText, false);
      forgotPasswordLinkComposable = forgotPasswordLambda;
   }
}
