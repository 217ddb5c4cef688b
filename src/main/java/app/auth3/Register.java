/*
 * Stateless auth event singleton: every Register instance equals every other, the hash is a fixed
 * constant, and toString gives the bare name.
 */
package app.auth3;

public final class Register implements AuthEvent {
   public static final Register INSTANCE = new Register();

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof Register) ? false : true;
      }
   }

   @Override
   public int hashCode() {
      return 213506857;
   }

   @Override
   public String toString() {
      return "Register";
   }
}
