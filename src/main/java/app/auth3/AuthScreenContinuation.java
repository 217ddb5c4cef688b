/*
 * Holds the resumable state of a suspended AuthScreenKt.runAndHideKeyboard call; when resumed,
 * invokeSuspend stores the incoming result, marks label and calls that function again, passing
 * null for its other three arguments and this.
 */
package app.auth3;

import android.view.View;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthScreenContinuation extends ContinuationImpl {
   public boolean Z$0;
   public Object result;
   public View L$2;
   public int label;
   public Object L$0;
   public Object L$1;

   public AuthScreenContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so a label of
      // 1 becomes 0x80000001.
      this.label |= Integer.MIN_VALUE;
      return AuthScreenKt.runAndHideKeyboard(null, null, null, this);
   }
}
