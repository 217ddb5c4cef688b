/*
 * Holds one ModuleCapability constant built with the name "KotlinTypeRefiner".
 */
package types.refiner;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability;

public abstract class RefinerConstants {
   public static final ModuleCapability refinerName = new ModuleCapability("KotlinTypeRefiner");
}
