/*
 * Restartable composable body that calls one of two screens again with captured arguments. classId
 * 0 renders AuthScreenKt.AuthScreen with an AuthFlowUi and a Function1 callback; any other value
 * renders FeedbackHistoryScreen with a FeedbackPresenter and a Function0. The stored state and
 * onExport are cast only at call time, so a wrong pairing fails with ClassCastException when
 * invoked.
 */
package app.auth3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.feedback.FeedbackHistoryKt;
import app.feedback.FeedbackPresenter;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenRenderer implements Function2 {
   public final int $changed;
   public final int $changed1;
   // Selects which screen is rendered.
   public final int classId;
   /**
    * Holds an AuthFlowUi when classId is 0 and a FeedbackPresenter otherwise.
    */
   public final Object $$dirty$$delegate;
   public final Function $onExport;
   public final Modifier $modifier;

   public ScreenRenderer(int changed, int changed1, int classId, Function onExport, Modifier modifier, Object state) {
      this.classId = classId;
      this.$$dirty$$delegate = state;
      this.$onExport = onExport;
      this.$modifier = modifier;
      this.$changed = changed;
      this.$changed1 = changed1;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.classId) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            // Bit 0 is forced on before updateChangedFlags, so a stored 4 enters as 5; the call's
            // own changed argument is unboxed but not used.
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
            // $changed1 is forwarded unchanged as the screen's second flags argument.
            AuthScreenKt.AuthScreen((AuthFlowUi)this.$$dirty$$delegate, (Function1)this.$onExport, this.$modifier, composer, flags, this.$changed1);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
            FeedbackHistoryKt.FeedbackHistoryScreen((FeedbackPresenter)this.$$dirty$$delegate, (Function0)this.$onExport, this.$modifier, composer, flags, this.$changed1);
            return Unit.INSTANCE;
         }
      }
   }
}
