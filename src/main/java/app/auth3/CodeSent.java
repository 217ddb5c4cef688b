/*
 * Auth event carrying a millisecond timestamp, with value equality: two CodeSent objects are equal
 * exactly when their nowMs values match, and hashCode follows the same field.
 */
package app.auth3;

public final class CodeSent implements AuthEvent {
   public final long nowMs;

   public CodeSent(long nowMs) {
      this.nowMs = nowMs;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof CodeSent) ? false : this.nowMs == ((CodeSent)other).nowMs;
      }
   }

   @Override
   public int hashCode() {
      return Long.hashCode(this.nowMs);
   }

   @Override
   public String toString() {
      return "CodeSent(nowMs=" + this.nowMs + ")";
   }
}
