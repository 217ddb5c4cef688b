package types.refiner;

import app.capabilities.NamedKey;

public abstract class RefinerConstants {
   /**
    * Capability key under which the refiner is looked up by name.
    */
   public static final NamedKey refinerName = new NamedKey(5, "KotlinTypeRefiner", false);
}
