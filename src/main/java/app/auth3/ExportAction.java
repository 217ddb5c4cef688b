/*
 * A no-argument action that hands one fixed value to the stored callback, with classId choosing
 * it. Codes 0 to 5 pick an auth event singleton, 6 and 7 pass the string "md", and any other code
 * passes "txt". Each call invokes the callback once and returns Unit.
 */
package app.auth3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ExportAction implements Function0 {
   // Selects which value is passed to the callback.
   public final int classId;
   /**
    * Takes the selected value; its return value is discarded.
    */
   public final Function1 callback;

   public ExportAction(int classId, Function1 callback) {
      this.classId = classId;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      switch(this.classId) {
         case 0:
            this.callback.invoke(SwitchModeRequested.INSTANCE);
            return Unit.INSTANCE;
         case 1:
            this.callback.invoke(SendCodeRequested.INSTANCE);
            return Unit.INSTANCE;
         case 2:
            this.callback.invoke(Register.INSTANCE);
            return Unit.INSTANCE;
         case 3:
            this.callback.invoke(ForgotPasswordRequested.INSTANCE);
            return Unit.INSTANCE;
         case 4:
            this.callback.invoke(LoginRequested.INSTANCE);
            return Unit.INSTANCE;
         case 5:
            this.callback.invoke(ResetPasswordRequested.INSTANCE);
            return Unit.INSTANCE;
         case 6:
            this.callback.invoke("md");
            return Unit.INSTANCE;
         case 7:
            this.callback.invoke("md");
            return Unit.INSTANCE;
         // Every classId outside 0 to 7 lands here, including negatives; for example, 8 or -1 both
         // pass "txt".
         default:
            this.callback.invoke("txt");
            return Unit.INSTANCE;
      }
   }
}
